/*
 * Holds one place's administrative divisions, full address text, area code and coordinates, all as
 * plain strings. Values are filled through setters by whoever builds it, and nothing here checks
 * or parses them.
 */
package com.nw.entity;

/**
 * A place picked on the map (MapAddrActivity) or loaded from the server, handed on in AddressEvent.
 * Coordinates are decimal strings.
 */
public class AddressBean {

    /**
     * Written by setTownship only; this class has no getter that reads it back.
     */
    private String township;
    private String province;
    private String city;
    private String district;
    private String formatAddress;
    private String adCode;
    /**
     * Longitude and latitude are kept as text, so any caller that needs numbers has to parse them
     * itself.
     */
    private String lon;
    private String lat;

    public void setTownship(String township) {
        this.township = township;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public String getFormatAddress() {
        return formatAddress;
    }

    public void setFormatAddress(String formatAddress) {
        this.formatAddress = formatAddress;
    }

    public String getAdCode() {
        return adCode;
    }

    public void setAdCode(String adCode) {
        this.adCode = adCode;
    }

    public String getLon() {
        return lon;
    }

    public void setLon(String lon) {
        this.lon = lon;
    }

    public String getLat() {
        return lat;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }
}
