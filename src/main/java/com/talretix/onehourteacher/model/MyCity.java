package com.talretix.onehourteacher.model;

/**
 * The city the user is in, as located.
 */
public class MyCity {

    private String cityName;

    public MyCity(String cityName) {
        this.cityName = cityName;
    }
}
