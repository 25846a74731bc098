/*
 * A value type with getters only. Gson fills its private fields by name, both from the asset and
 * from the saved list, so the field names are the JSON keys. Renaming one silently leaves that
 * value unset when either source is read.
 */
package com.elvedex.city;

/**
 * A city of the city database (assets/cities.json) or of the saved-city list. A saved city that
 * came from a location fix has {@code location} set and carries the fix's coordinates.
 */
public class City {
    private String cityId;
    private String name;
    private String city;
    private String province;
    private String district;
    private double latitude;
    private double longitude;
    /**
     * CaiyunData.saveCity tests this flag to keep a single location city at the head of the saved
     * list.
     */
    private boolean location;

    /**
     * Needed so Gson can create instances before filling fields.
     */
    public City() {
    }

    public City(String cityId, String name, String city, String province, String district,
                double latitude, double longitude, boolean location) {
        this.cityId = cityId;
        this.name = name;
        this.city = city;
        this.province = province;
        this.district = district;
        this.latitude = latitude;
        this.longitude = longitude;
        this.location = location;
    }

    public String getCityId() {
        return cityId;
    }

    public String getName() {
        return name;
    }

    public String getCity() {
        return city;
    }

    public String getProvince() {
        return province;
    }

    public String getDistrict() {
        return district;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public boolean isLocation() {
        return location;
    }

    /**
     * Returns name unchanged, which is null when the JSON lacked it.
     */
    @Override
    public String toString() {
        return name;
    }
}
