/*
 * Mutable holder for a position and its province and city names. The two String getters turn a
 * null field into an empty string, so callers can show or join them without checking for null.
 */
package com.brilevik.zng.http.response;

/**
 * The last location fix, saved by ShareManager. Before the first fix the coordinates are 0.0.
 */
public class Location {

    /**
     * Latitude and longitude in degrees; they stay at the double default until a setter runs.
     */
    private double latitude;
    private double longitude;
    private String prov;
    private String city;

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

    public String getProv() {
        return prov == null ? "" : prov;
    }

    public void setProv(String prov) {
        this.prov = prov;
    }

    public String getCity() {
        return city == null ? "" : city;
    }

    public void setCity(String city) {
        this.city = city;
    }
}
