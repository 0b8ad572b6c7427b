package com.it.planbeauty_stylist.utils.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One step of a leg ({@code routes[i].legs[j].steps[k]}); only its encoded path is mapped.
 *
 * @see DirectionsResponse
 * @see com.it.planbeauty_stylist.utils.geo.PolylineDecoder
 */
public class DirectionsStep {

    @SerializedName("polyline")
    @Expose
    private Polyline polyline;

    public Polyline getPolyline() {
        return polyline;
    }

    /**
     * The path of a step as encoded polyline text.
     */
    public static class Polyline {

        @SerializedName("points")
        @Expose
        private String points;

        /**
         * The encoded text exactly as sent. PolylineDecoder.decode throws when it is given null.
         */
        public String getPoints() {
            return points;
        }
    }
}
