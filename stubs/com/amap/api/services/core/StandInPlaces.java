// Stand-in for the AMap search servers' place data: the small place list that the stand-in Inputtips and PoiSearch
// answer from (a test may add to PLACES). match() keeps the places whose name or address holds the keyword.
package com.amap.api.services.core;

import java.util.ArrayList;
import java.util.List;

public final class StandInPlaces {
    public static final class Place {
        public final String name, city, district, businessArea, address;
        public final double latitude, longitude;

        public Place(String name, String city, String district, String businessArea, String address, double latitude, double longitude) {
            this.name = name;
            this.city = city;
            this.district = district;
            this.businessArea = businessArea;
            this.address = address;
            this.latitude = latitude;
            this.longitude = longitude;
        }
    }

    public static final List<Place> PLACES = new ArrayList<>();

    static {
        PLACES.add(new Place("上海国际汽车城", "上海市", "嘉定区", "安亭", "安亭镇博园路", 31.2830, 121.1700));
        PLACES.add(new Place("安亭地铁站", "上海市", "嘉定区", "安亭", "墨玉南路", 31.2946, 121.1612));
        PLACES.add(new Place("上海虹桥站", "上海市", "闵行区", "虹桥", "申贵路1500号", 31.1940, 121.3200));
        PLACES.add(new Place("人民广场", "上海市", "黄浦区", "人民广场", "人民大道", 31.2304, 121.4737));
        PLACES.add(new Place("东方明珠", "上海市", "浦东新区", "陆家嘴", "世纪大道1号", 31.2397, 121.4998));
        PLACES.add(new Place("武汉站", "武汉市", "洪山区", "杨春湖", "白云路", 30.6070, 114.4240));
        PLACES.add(new Place("汉口站", "武汉市", "江汉区", "常青路", "发展大道", 30.6177, 114.2560));
        PLACES.add(new Place("黄鹤楼", "武汉市", "武昌区", "蛇山", "蛇山西山坡特1号", 30.5446, 114.3025));
    }

    private StandInPlaces() {
    }

    /** Places whose name or address contains keyword; those in city (if given) come first. */
    public static List<Place> match(String keyword, String city) {
        List<Place> inCity = new ArrayList<>(), others = new ArrayList<>();
        if (keyword == null || keyword.trim().isEmpty()) {
            return inCity;
        }
        String k = keyword.trim();
        for (Place p : PLACES) {
            if (p.name.contains(k) || p.address.contains(k) || p.district.contains(k)) {
                (city != null && !city.isEmpty() && city.equals(p.city) ? inCity : others).add(p);
            }
        }
        inCity.addAll(others);
        return inCity;
    }
}
