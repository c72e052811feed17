/*
 * Plain stand-in for the Baidu location SDK's location result, written from this app's callers
 * (GpsLocationManager, Weizhiservice): a type code (61 GPS, 161 network, 62 no fix), the
 * position, its accuracy radius and time ("yyyy-MM-dd HH:mm:ss"), and the address parts.
 */
package com.baidu.location;

public class BDLocation {
    private int locType;
    private double latitude = Double.MIN_VALUE;
    private double longitude = Double.MIN_VALUE;
    private float radius;
    private String time;
    private boolean hasAltitude;
    private double altitude;
    private boolean hasSpeed;
    private float speed;
    private float direction;
    private int mockGnssStrategy;
    private int mockGnssProbability;
    private String addrStr;
    private String country;
    private String province;
    private String city;
    private String district;
    private String street;
    private String streetNumber;
    private String locationDescribe;

    public int getLocType() {
        return locType;
    }

    public void setLocType(int locType) {
        this.locType = locType;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public float getRadius() {
        return radius;
    }

    public void setRadius(float radius) {
        this.radius = radius;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public boolean hasAltitude() {
        return hasAltitude;
    }

    public double getAltitude() {
        return altitude;
    }

    public void setAltitude(double altitude) {
        this.altitude = altitude;
        this.hasAltitude = true;
    }

    public boolean hasSpeed() {
        return hasSpeed;
    }

    /** km/h */
    public float getSpeed() {
        return speed;
    }

    public void setSpeed(float speed) {
        this.speed = speed;
        this.hasSpeed = true;
    }

    public float getDirection() {
        return direction;
    }

    public void setDirection(float direction) {
        this.direction = direction;
    }

    public int getMockGnssStrategy() {
        return mockGnssStrategy;
    }

    public int getMockGnssProbability() {
        return mockGnssProbability;
    }

    public void setMockGnss(int strategy, int probability) {
        this.mockGnssStrategy = strategy;
        this.mockGnssProbability = probability;
    }

    public String getAddrStr() {
        return addrStr;
    }

    public String getCountry() {
        return country;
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

    public String getStreet() {
        return street;
    }

    public String getStreetNumber() {
        return streetNumber;
    }

    public String getLocationDescribe() {
        return locationDescribe;
    }

    public void setAddress(String addrStr, String country, String province, String city, String district,
                           String street, String streetNumber, String locationDescribe) {
        this.addrStr = addrStr;
        this.country = country;
        this.province = province;
        this.city = city;
        this.district = district;
        this.street = street;
        this.streetNumber = streetNumber;
        this.locationDescribe = locationDescribe;
    }
}
