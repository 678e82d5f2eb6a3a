// Part of the AMap search stand-in (com.amap.api:search; a server): the small list of places that
// the stand-in geocodes, reverse-geocodes, searches and suggests from, in place of AMap's servers.
package com.amap.api.services.core;

import android.os.Handler;
import android.os.Looper;

import java.util.Arrays;
import java.util.List;

public final class PlaceList {

    /** AMap's result code for a search that ran. */
    public static final int OK = 1000;
    /** AMap's result code for invalid parameters. */
    public static final int INVALID_PARAMS = 1901;

    public static final class Place {
        public final String name, address, province, city, cityPinyin, cityCode, district, township, adCode;
        public final double lat, lon;

        Place(String name, String address, String province, String city, String cityPinyin, String cityCode,
              String district, String township, String adCode, double lat, double lon) {
            this.name = name;
            this.address = address;
            this.province = province;
            this.city = city;
            this.cityPinyin = cityPinyin;
            this.cityCode = cityCode;
            this.district = district;
            this.township = township;
            this.adCode = adCode;
            this.lat = lat;
            this.lon = lon;
        }

        /** Province, city (once for a municipality), district and township, as AMap writes them. */
        public String area() {
            return province + (city.equals(province) ? "" : city) + district + township;
        }

        public LatLonPoint point() {
            return new LatLonPoint(lat, lon);
        }

        /** True when city is empty or names this place's city (by name, pinyin, city code or adcode). */
        public boolean inCity(String query) {
            if (query == null || query.isEmpty()) {
                return true;
            }
            return city.startsWith(query) || query.startsWith(city.substring(0, city.length() - 1))
                    || cityPinyin.equalsIgnoreCase(query) || cityCode.equals(query)
                    || adCode.substring(0, 4).equals(query.length() >= 4 ? query.substring(0, 4) : "-");
        }

        public double metersTo(double latitude, double longitude) {
            double dLat = Math.toRadians(latitude - lat), dLon = Math.toRadians(longitude - lon);
            double a = Math.pow(Math.sin(dLat / 2), 2)
                    + Math.cos(Math.toRadians(lat)) * Math.cos(Math.toRadians(latitude)) * Math.pow(Math.sin(dLon / 2), 2);
            return 2 * 6371000 * Math.asin(Math.sqrt(a));
        }
    }

    public static final List<Place> PLACES = Arrays.asList(
            new Place("天府广场", "人民南路一段", "四川省", "成都市", "chengdu", "028", "青羊区", "西御河街道", "510105", 30.657420, 104.065840),
            new Place("春熙路", "春熙路步行街", "四川省", "成都市", "chengdu", "028", "锦江区", "春熙路街道", "510104", 30.655890, 104.080990),
            new Place("宽窄巷子", "长顺上街127号", "四川省", "成都市", "chengdu", "028", "青羊区", "少城街道", "510105", 30.663790, 104.053610),
            new Place("武侯祠", "武侯祠大街231号", "四川省", "成都市", "chengdu", "028", "武侯区", "浆洗街街道", "510107", 30.646430, 104.048500),
            new Place("成都东站", "邛崃山路333号", "四川省", "成都市", "chengdu", "028", "成华区", "保和街道", "510108", 30.629680, 104.141320),
            new Place("环球中心", "天府大道北段1700号", "四川省", "成都市", "chengdu", "028", "武侯区", "桂溪街道", "510107", 30.570580, 104.063090),
            new Place("天安门", "长安街", "北京市", "北京市", "beijing", "010", "东城区", "东华门街道", "110101", 39.908720, 116.397500),
            new Place("外滩", "中山东一路", "上海市", "上海市", "shanghai", "021", "黄浦区", "外滩街道", "310101", 31.240000, 121.490000),
            new Place("广州塔", "阅江西路222号", "广东省", "广州市", "guangzhou", "020", "海珠区", "赤岗街道", "440105", 23.106500, 113.324500),
            new Place("西湖", "龙井路1号", "浙江省", "杭州市", "hangzhou", "0571", "西湖区", "北山街道", "330106", 30.259000, 120.130000));

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    /** Delivers a result on the main thread after the call returns, as the SDK's *Asyn calls do. */
    public static void deliver(Runnable result) {
        MAIN.post(result);
    }

    private PlaceList() {
    }
}
