package com.priveno.jv.app.data.bean;

import java.util.ArrayList;

/**
 * Stations the customer may operate, and which operator features are shown.
 */
public class UserStation {
    private ArrayList<Station> stations;
    private boolean showBi;
    private boolean cpCompany;

    public ArrayList<Station> getStations() {
        return stations;
    }

    public void setStations(ArrayList<Station> stations) {
        this.stations = stations;
    }

    public boolean isShowBi() {
        return showBi;
    }

    public void setShowBi(boolean showBi) {
        this.showBi = showBi;
    }

    public boolean isCpCompany() {
        return cpCompany;
    }

    public void setCpCompany(boolean cpCompany) {
        this.cpCompany = cpCompany;
    }
}
