package com.it.planbeauty_stylist.utils.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson mapping of the directions reply (maps/api/directions/json). Only the parts the job map reads
 * are mapped:
 * <pre>
 * {
 *   "routes": [                                   DirectionsRoute
 *     { "legs": [                                 DirectionsLeg
 *         { "distance": { "text": "3.1 mi", "value": 4989 },
 *           "duration": { "text": "9 mins", "value": 540 },
 *           "steps": [                            DirectionsStep
 *             { "polyline": { "points": "_p~iF~ps|U_ulLnnqC" } } ] } ] } ],
 *   "status": "OK"
 * }
 * </pre>
 * The job map uses the first leg of the first route: its distance and duration texts, and the
 * polylines of its steps joined in order.
 */
public class DirectionsResponse {

    /**
     * "status" is not mapped, so a failed lookup shows only as routes being null or empty.
     */
    @SerializedName("routes")
    @Expose
    private List<DirectionsRoute> routes;

    /**
     * The routes found, best first; null when the reply has no "routes" key.
     */
    public List<DirectionsRoute> getRoutes() {
        return routes;
    }
}
