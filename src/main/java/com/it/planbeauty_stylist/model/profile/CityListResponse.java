/*
 * Gson target for a city list reply: status strings plus a data array whose entries map the city
 * and id keys onto CityInfo, with every getter passing its field through the StringUtils or
 * CollectionUtils nonNull helpers.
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
 * city list response
 * @see BaseResponse
 */
public class CityListResponse  implements Serializable, ApiStatus {

    @SerializedName("success")
    @Expose
    public String success;
    @SerializedName("message")
    @Expose
    public String message;

    @SerializedName("data")
    @Expose
    public List<CityListResponse.CityInfo> data;

    /**
     * @see ApiStatus#getMessage()
     */
    @Override
    public String getMessage() {
        return StringUtils.nonNull(message);
    }

    /**
     * @see ApiStatus#getSuccess()
     */
    @Override
    public String getSuccess() {
        return StringUtils.nonNull(success);
    }
    public List<CityListResponse.CityInfo> getCities() {
        // Wraps the raw data list, which Gson leaves null when the reply has no data key.
        return CollectionUtils.nonNull(data);
    }


    public static class CityInfo implements Serializable {

        @SerializedName("city")
        @Expose
        public String city;
        @SerializedName("id")
        @Expose
        public String cityId;


       public String getCity(){
           return StringUtils.nonNull(city);
       }
        public String getCityId(){
           return StringUtils.nonNull(cityId);
       }
    }
}
