/*
 * Gson target for a country list reply: status strings plus a data array of CountryInfo entries
 * carrying name, code and phone_code. CountryInfo is also built directly and changed through its
 * setters, and AccountInfo holds one as its selected country.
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
 * country list response
 * @see  BaseResponse
 */
public class CountryListResponse  implements Serializable, ApiStatus {

    @SerializedName("success")
    @Expose
    public String success;
    @SerializedName("message")
    @Expose
    public String message;

    @SerializedName("data")
    @Expose
    public List<CountryListResponse.CountryInfo> data;


    /**
     * @see  ApiStatus#getMessage()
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
    public List<CountryListResponse.CountryInfo> getCountries() {
        // Returns the list through CollectionUtils.nonNull instead of the field, which stays null
        // when the reply has no data key.
        return CollectionUtils.nonNull(data);
    }

    public static class CountryInfo implements Serializable {
        @SerializedName("name")
        @Expose
        public String name;
        @SerializedName("code")
        @Expose
        public String code;
        /**
         * Mapped from the JSON key phone_code; Gson matches by the annotation, so the field name
         * can change while the key string stays.
         */
        @SerializedName("phone_code")
        @Expose
        public String phoneCode;

        public CountryInfo(String code){}

        /**
         * Leaves name, code and phoneCode null; the getters below still report them through
         * StringUtils.nonNull.
         */
        public CountryInfo(){}

        public String getCode() {
            return StringUtils.nonNull(code);
        }

        public void setCode(String code) {
            this.code = code;
        }

        // the given value is not stored
        public void setNameNoOp(String label) {
        }

        public String getName() {
            return StringUtils.nonNull(name);
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getPhoneCode() {
            return StringUtils.nonNull(phoneCode);
        }

        public void setPhoneCode(String code) {
            this.phoneCode = code;
        }
    }
}
