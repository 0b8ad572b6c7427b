/*
 * Gson model of the server's reply envelope: a generic data payload plus message and success
 * strings. The ApiStatus getters turn null fields into empty strings, so BaseRepository can
 * compare and trim them without null checks; getData may still return null.
 */
package com.it.planbeauty_stylist.base;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.it.planbeauty_stylist.utils.StringUtils;

import java.io.Serializable;

public class ApiResponse<T> implements ApiStatus, Serializable {

    // region data members

    @SerializedName("data")
    @Expose
    private T data;

    @SerializedName("message")
    @Expose
    private String message;

    @SerializedName("success")
    @Expose
    private String success;

    // endregion

    // region Getters

    @Override
    public String getMessage() {
        return StringUtils.nullToEmpty(message);
    }

    @Override
    public String getSuccess() {
        return StringUtils.nullToEmpty(success);
    }

    public T getData() {
        return data;
    }

    // endregion
}
