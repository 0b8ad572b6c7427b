/*
 * Holds the earnings reply, one EarningItem per entry, filled by Gson from JSON. Here the status
 * and money fields are typed as Integer and Float, so Gson parses them directly, and
 * getBookingStatus passes the status to AppointmentStatus.fromCode. Text getters wrap nullable
 * values with StringUtils.orEmpty.
 */
package com.it.planbeauty_stylist.model.profile.earnings;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.it.planbeauty_stylist.base.ApiStatus;
import com.it.planbeauty_stylist.model.profile.booking.AppointmentStatus;
import com.it.planbeauty_stylist.utils.CollectionUtils;
import com.it.planbeauty_stylist.utils.StringUtils;

import java.io.Serializable;
import java.util.List;

public class EarningsResponse implements Serializable, ApiStatus {

    @Expose
    @SerializedName("data")
    private List<EarningItem> data;
    @Expose
    @SerializedName("success")
    private String success;
    @Expose
    @SerializedName("message")
    private String message;

    @Override
    public String getMessage() {
        return StringUtils.orEmpty(message);
    }

    @Override
    public String getSuccess() {
        return StringUtils.orEmpty(success);
    }

    public List<EarningItem> getData() {
        return CollectionUtils.nonNull(data);
    }

    public static class EarningItem implements Serializable {
        @Expose
        @SerializedName("stylish_earning")
        private Float stylishEarning;
        /**
         * Integer rather than text, so no parsing step is needed. It is null when the key is
         * absent, and a non-numeric value makes Gson fail the whole parse.
         */
        @Expose
        @SerializedName("booking_app_status")
        private Integer bookingAppStatus;
        /**
         * Public and without a getter, so it is read directly and may be null.
         */
        @Expose
        @SerializedName("stylish_total_earning")
        public String stylishTotalEarning;
        @Expose
        @SerializedName("app_date")
        private String appDate;
        @Expose
        @SerializedName("currency_symbol")
        private String currencySymbol;
        @Expose
        @SerializedName("sty_app_status_id")
        private String styAppStatusId;
        @Expose
        @SerializedName("cancel_by")
        private String cancelBy;
        @Expose
        @SerializedName("images")
        private String images;
        @Expose
        @SerializedName("name")
        private String name;
        @Expose
        @SerializedName("penalty")
        private Float penalty;

        public String getStyAppStatusId() {
            return StringUtils.orEmpty(styAppStatusId);
        }

        public String getCurrencySymbol() {
            return StringUtils.orEmpty(currencySymbol);
        }

        public String getAppDate() {
            return StringUtils.orEmpty(appDate);
        }

        /**
         * Returned as stored, so it is null when the key is missing. Unlike getPenalty, there is
         * no zero fallback.
         */
        public Float getStylishEarning() {
            return stylishEarning;
        }

        /**
         * A missing penalty reads as 0.0f, so callers can do arithmetic without a null check.
         */
        public float getPenalty() {
            return penalty != null ? penalty : 0.0f;
        }

        public String getImages() {
            return StringUtils.orEmpty(images);
        }

        public String getName() {
            return StringUtils.orEmpty(name);
        }

        /**
         * A null status becomes UNKNOWN through fromCode, and a code such as 5 gives JOB_DONE.
         */
        public AppointmentStatus getBookingStatus() {
            return AppointmentStatus.fromCode(bookingAppStatus);
        }

        public boolean isCancelledByStylist() {
            return "cancel by stylist".equals(cancelBy);
        }
    }
}
