package com.it.planbeauty_stylist.utils.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One route of the directions reply ({@code routes[i]}); it holds one leg per stretch between
 * waypoints, so a plain origin-to-destination request gives a single leg.
 *
 * @see DirectionsResponse
 */
public class DirectionsRoute {

    @SerializedName("legs")
    @Expose
    private List<DirectionsLeg> legs;

    /**
     * Null when the route has no "legs" key, so check it before taking the first leg.
     */
    public List<DirectionsLeg> getLegs() {
        return legs;
    }
}
