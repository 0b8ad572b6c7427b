/*
 * Holds the services reply as a list of ServiceItem entries that Gson fills from JSON. Unlike the
 * other replies, it implements neither ApiStatus nor Serializable, and its top-level getters
 * return the raw fields.
 */
package com.it.planbeauty_stylist.model.profile.services;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.it.planbeauty_stylist.utils.StringUtils;

import java.util.List;

public class ServicesResponse {

    @Expose
    @SerializedName("data")
    public List<ServiceItem> data;
    @Expose
    @SerializedName("message")
    public String message;
    @Expose
    @SerializedName("success")
    public String success;

    /**
     * Returns the field as is, so it is null when the reply has no data key.
     */
    public List<ServiceItem> getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    public String getSuccess() {
        return success;
    }

    public static class ServiceItem {
        @Expose
        @SerializedName("id")
        private String id;
        @Expose
        @SerializedName("images")
        private String images;
        @Expose
        @SerializedName("name")
        private String name;
        @Expose
        @SerializedName("price")
        private Float price;
        /**
         * Primitive int, so a missing status key leaves it at 0 rather than null.
         */
        @Expose
        @SerializedName("status")
        private int status;
        @Expose
        @SerializedName("currency_symbol")
        private String currencySymbol;

        public String getCurrencySymbol() {
            return StringUtils.orEmpty(currencySymbol);
        }

        public String getId() {
            return StringUtils.orEmpty(id);
        }

        public String getImages() {
            return StringUtils.orEmpty(images);
        }

        public String getName() {
            return StringUtils.orEmpty(name);
        }

        /**
         * May be null when the price key is absent.
         */
        public Float getPrice() {
            return price;
        }

        public int getStatus() {
            return status;
        }
    }
}
