/*
 * Gson target for a state list reply: status strings plus a data array of StateInfo entries, each
 * mapping the state, country_id and state_id keys, with every getter passing its field through the
 * StringUtils or CollectionUtils nonNull helpers.
 */
package com.it.planbeauty_stylist.model.profile;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.it.planbeauty_stylist.base.ApiStatus;
import com.it.planbeauty_stylist.utils.CollectionUtils;
import com.it.planbeauty_stylist.utils.StringUtils;
import java.io.Serializable;
import java.util.List;

/**
 * state list response
 * @see BaseResponse
 */
public class StateListResponse implements Serializable , ApiStatus {
    @SerializedName("success")
    @Expose
    public String success;
    @SerializedName("message")
    @Expose
    public String message;

    @SerializedName("data")
    @Expose
    public List<StateListResponse.StateInfo> data;

    /**
     * @see  ApiStatus#getMessage()
     */
    @Override
    public String getMessage() {
        return StringUtils.nonNull(message);
    }

    /**
     * @see  ApiStatus#getSuccess()
     */
    @Override
    public String getSuccess() {
        return StringUtils.nonNull(success);
    }
    public List<StateListResponse.StateInfo> getStates() {
        // Returns the list through CollectionUtils.nonNull instead of the raw field, which Gson
        // leaves null when the data key is missing.
        return CollectionUtils.nonNull(data);
    }

    public static class StateInfo implements Serializable {
        /**
         * The JSON key is state while the field is stateName, so renaming the field leaves parsing
         * unchanged as long as the annotation stays.
         */
        @SerializedName("state")
        @Expose
        public String stateName;
        @SerializedName("country_id")
        @Expose
        public String countryId;
        @SerializedName("state_id")
        @Expose
        public String stateId;

       public String getCountryId(){
           return StringUtils.nonNull(countryId);
       }

        public String getStateName(){
            return StringUtils.nonNull(stateName);
        }

        public String getStateId(){
            return StringUtils.nonNull(stateId);
        }

    }
}
