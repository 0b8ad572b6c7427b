/*
 * Holds a latitude, longitude and radius as doubles. StylistProfileData.getWorkLocation fills one
 * through the no-arg constructor and setters, storing the radius as convertRadius output, not as
 * the raw availability_radius text.
 */
package com.it.planbeauty_stylist.model.profile;

import java.io.Serializable;

public class WorkLocation implements Serializable {

    /**
     * All three stay 0.0 until set, when the no-arg constructor is used.
     */
    private double lat, lng, radius;

    public WorkLocation() {

    }

    public WorkLocation(double lat, double lng, double radius) {
        this.lat = lat;
        this.lng = lng;
        this.radius = radius;
    }

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public double getLng() {
        return lng;
    }

    public void setLng(double lng) {
        this.lng = lng;
    }

    public double getRadius() {
        return radius;
    }

    public void setRadius(double radius) {
        this.radius = radius;
    }
}
