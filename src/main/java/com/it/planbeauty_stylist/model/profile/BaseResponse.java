/*
 * Gson target for a reply carrying only the success and message strings, exposed through the
 * ApiStatus getters.
 */
package com.it.planbeauty_stylist.model.profile;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.it.planbeauty_stylist.base.ApiStatus;
import com.it.planbeauty_stylist.utils.StringUtils;
import java.io.Serializable;

public class BaseResponse implements Serializable, ApiStatus {

    @SerializedName("success")
    @Expose
    private String success;
    @SerializedName("message")
    @Expose
    private String message;

    /**
     * @see ApiStatus#getMessage()
     */
    @Override
    public String getMessage() {
        // Both getters pass their field through StringUtils.nonNull instead of returning it raw,
        // since Gson leaves a field null when its key is absent.
        return StringUtils.nonNull(message);
    }

    /**
     * @see  ApiStatus#getSuccess()
     */
    @Override
    public String getSuccess() {
        return StringUtils.nonNull(success);
    }
}
