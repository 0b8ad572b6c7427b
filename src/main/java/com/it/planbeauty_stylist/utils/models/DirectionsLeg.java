package com.it.planbeauty_stylist.utils.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One leg of a route ({@code routes[i].legs[j]}): its total distance and duration, and the steps
 * that make up its path.
 *
 * @see DirectionsResponse
 */
public class DirectionsLeg {

    /**
     * Gson leaves a field null when its key is absent, so steps, distance and duration can each be
     * null.
     */
    @SerializedName("steps")
    @Expose
    private List<DirectionsStep> steps;

    @SerializedName("distance")
    @Expose
    private TextValue distance;

    @SerializedName("duration")
    @Expose
    private TextValue duration;

    public List<DirectionsStep> getSteps() {
        return steps;
    }

    public TextValue getDistance() {
        return distance;
    }

    public TextValue getDuration() {
        return duration;
    }

    /**
     * A distance or duration; only its display text (for example "3.1 mi" or "9 mins") is mapped,
     * not the number in "value".
     */
    public static class TextValue {

        @SerializedName("text")
        @Expose
        private String text;

        public String getText() {
            return text;
        }
    }
}
