/*
 * Gson target for a portfolio reply: success and message strings plus a list of items, each
 * holding a picture string under portfolio_pic and an id under prf_id.
 */
package com.it.planbeauty_stylist.model.profile;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.util.List;

public class PortfolioResponse {

    @SerializedName("success")
    @Expose
    public String success;
    @SerializedName("message")
    @Expose
    public String message;

    @SerializedName("data")
    @Expose
    public List<PortfolioItem> data;

    public List<PortfolioItem> getData() {
        // Returns the field as Gson set it, so it is null when the reply has no data key.
        return data;
    }

    public String getMessage() {
        return message;
    }

    public String getSuccess() {
        return success;
    }

    public static class PortfolioItem {
        @SerializedName("portfolio_pic")
        @Expose
        public String portfolioPic;
        @SerializedName("prf_id")
        @Expose
        public String profileId;
    }

}
