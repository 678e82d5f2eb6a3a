// Stand-in for AMap search (com.amap.api:search; a server): the address found for a point.
package com.amap.api.services.geocoder;

/**
 * Keeps only six fields; the SDK's RegeocodeAddress also carries roads, POIs and more.
 */
public class RegeocodeAddress {

    private final String formatAddress, province, city, district, township, adCode;

    public RegeocodeAddress(String formatAddress, String province, String city, String district,
                            String township, String adCode) {
        this.formatAddress = formatAddress;
        this.province = province;
        this.city = city;
        this.district = district;
        this.township = township;
        this.adCode = adCode;
    }

    public String getFormatAddress() {
        return formatAddress;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getDistrict() {
        return district;
    }

    public String getTownship() {
        return township;
    }

    public String getAdCode() {
        return adCode;
    }
}
