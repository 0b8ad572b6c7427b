// Stand-in for the Places SDK place model (com.google.android.libraries.places.api.model.Place):
// a found place with the fields the autocomplete screen was asked for; fields not asked for are null.
package com.google.android.libraries.places.api.model;

import com.google.android.gms.maps.model.LatLng;

public final class Place {

    /**
     * The place fields a caller can ask the autocomplete screen for. The built-in places have no
     * ids, so asking for ID adds nothing.
     */
    public enum Field {
        ID, NAME, ADDRESS, LAT_LNG
    }

    private final String name;
    private final String address;
    private final LatLng latLng;

    public Place(String name, String address, LatLng latLng) {
        this.name = name;
        this.address = address;
        this.latLng = latLng;
    }

    public String getName() {
        return name;
    }

    public String getAddress() {
        return address;
    }

    public LatLng getLatLng() {
        return latLng;
    }
}
