package com.priveno.jv.app.data.bean;

/**
 * One place found by the map keyword search: POI title, joined address text and its coordinates.
 */
public class Address {
    private String title;
    private String address;
    /**
     * The coordinates are boxed Double and may be null. Unboxing a null one throws
     * NullPointerException.
     */
    private Double latitude;
    private Double longitude;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public Double getLatitude() {
        return latitude;
    }

    public void setLatitude(Double latitude) {
        this.latitude = latitude;
    }

    public Double getLongitude() {
        return longitude;
    }

    public void setLongitude(Double longitude) {
        this.longitude = longitude;
    }
}
