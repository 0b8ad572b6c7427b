/*
 * Profile data that Gson maps from the JSON keys id, name and email. Being Serializable, it can
 * travel in a Bundle or Intent, and each getter passes its field through StringUtils.emptyIfNull
 * instead of returning it raw.
 */
package com.it.planbeauty_stylist.auth;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.it.planbeauty_stylist.utils.StringUtils;

import java.io.Serializable;

/**
 * Represents successfully logged user profile
 */

public class UserProfile implements Serializable {

    @Expose
    @SerializedName("id")
    private String id;

    @Expose
    @SerializedName("name")
    private String name;

    @Expose
    @SerializedName("email")
    private String email;


    public String getEmail() {
        return StringUtils.emptyIfNull(email);
    }

    public String getId() {
        return StringUtils.emptyIfNull(id);
    }

    public String getName() {
        return StringUtils.emptyIfNull(name);
    }
}
