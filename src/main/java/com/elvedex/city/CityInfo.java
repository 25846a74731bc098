/*
 * A value carrying one city's identity and coordinates. fromCity copies a City in with a chosen
 * location flag, and toCity copies every field back out into a new City.
 */
package com.elvedex.city;

/**
 * What is handed on about one city: the search result a user picked (fromCity) or the location
 * result (the fix's coordinates with the nearest city's id, province, city and district).
 */
public class CityInfo {
    private double latitude;
    private double longitude;
    private String cityId;
    private String name;
    private String province;
    private String city;
    private String district;
    private boolean location;

    public CityInfo() {
    }

    public CityInfo(double latitude, double longitude, String cityId, String name, String province,
                    String city, String district, boolean location) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.cityId = cityId;
        this.name = name;
        this.province = province;
        this.city = city;
        this.district = district;
        this.location = location;
    }

    /**
     * The location flag comes from the argument, not from city.isLocation(), so a searched city
     * can be marked as a location result. city must not be null.
     */
    public static CityInfo fromCity(City city, boolean isLocation) {
        return new CityInfo(city.getLatitude(), city.getLongitude(), city.getCityId(), city.getName(),
                city.getProvince(), city.getCity(), city.getDistrict(), isLocation);
    }

    /**
     * The two constructors order their fields differently (City takes name, city, province; this
     * class takes name, province, city), so the arguments are reordered here.
     */
    public City toCity() {
        return new City(cityId, name, city, province, district, latitude, longitude, location);
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getCityId() {
        return cityId;
    }

    public String getName() {
        return name;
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

    public boolean isLocation() {
        return location;
    }
}
