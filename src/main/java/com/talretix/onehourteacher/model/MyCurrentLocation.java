/*
 * Holds a fixed latitude, longitude and city name set once by the constructor; only the two
 * coordinates have getters.
 */
package com.talretix.onehourteacher.model;

/**
 * The last located position of the user.
 */
public class MyCurrentLocation {

    private double latitude;
    private double longitude;
    private String city;

    public MyCurrentLocation(double latitude, double longitude, String city) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.city = city;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }
}
