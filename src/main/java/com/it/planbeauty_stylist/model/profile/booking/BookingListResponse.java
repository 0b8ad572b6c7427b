/*
 * Holds the booking list reply, which Gson fills from JSON through the SerializedName keys, with
 * each booking as a BookingDetail. Getters pass nullable text through StringUtils.orEmpty and the
 * list through CollectionUtils.nonNull. BookingDetail.getStatus turns the textual status code into
 * an AppointmentStatus. Both classes are Serializable, so a reply or a single booking can go
 * through Java serialization.
 */
package com.it.planbeauty_stylist.model.profile.booking;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.it.planbeauty_stylist.base.ApiStatus;
import com.it.planbeauty_stylist.utils.CollectionUtils;
import com.it.planbeauty_stylist.utils.StringUtils;

import java.io.Serializable;
import java.util.List;

public class BookingListResponse implements Serializable, ApiStatus {

    @SerializedName("data")
    @Expose
    public List<BookingDetail> data;
    @SerializedName("success")
    @Expose
    public String success;
    @SerializedName("message")
    @Expose
    public String message;

    @Override
    public String getMessage() {
        return StringUtils.orEmpty(message);
    }

    @Override
    public String getSuccess() {
        return StringUtils.orEmpty(success);
    }

    /**
     * Callers that read the public data field directly bypass this wrapper and see null when the
     * reply had no data key, because Gson leaves absent fields unset.
     */
    public List<BookingDetail> getData() {
        return CollectionUtils.nonNull(data);
    }

    public static class BookingDetail implements Serializable {

        @SerializedName("time")
        @Expose
        public String time;
        @SerializedName("start_time")
        @Expose
        public String startTime;
        @SerializedName("end_time")
        @Expose
        public String endTime;
        @SerializedName("service_tax")
        @Expose
        public String serviceTax;
        @SerializedName("admin_commission")
        @Expose
        public String adminCommission;
        @SerializedName("stylish_earning")
        @Expose
        public String stylishEarning;
        @SerializedName("stylist_total_earning")
        @Expose
        public String stylistTotalEarning;
        @SerializedName("address")
        @Expose
        public String address;
        @SerializedName("servicename")
        @Expose
        public String serviceName;
        @SerializedName("serviceimg")
        @Expose
        public String serviceImg;
        @SerializedName("userprofile")
        @Expose
        public String userProfile;
        @SerializedName("phone")
        @Expose
        public String phone;
        @SerializedName("username")
        @Expose
        public String username;
        @SerializedName("payment_status")
        @Expose
        public String paymentStatus;
        /**
         * Status arrives as text, for example "1". getStatus converts it, so compare statuses
         * through that method rather than through this string.
         */
        @SerializedName("booking_app_status")
        @Expose
        public String bookingAppStatus;
        @SerializedName("app_time")
        @Expose
        public String appTime;
        @SerializedName("price")
        @Expose
        public String price;
        @SerializedName("app_date")
        @Expose
        public String appDate;
        @SerializedName("booking_id")
        @Expose
        public String bookingId;
        @SerializedName("sty_app_status_id")
        @Expose
        public String styAppStatusId;
        @SerializedName("stylish_tip")
        @Expose
        public String stylishTip;
        @SerializedName("is_rated")
        @Expose
        private String isRated;
        @SerializedName("currency_symbol")
        @Expose
        private String currencySymbol;
        @SerializedName("rating")
        @Expose
        private Float rating;
        @SerializedName("penalty")
        @Expose
        private String penalty;
        @SerializedName("cancel_by")
        @Expose
        private String cancelBy;

        /**
         * Parses the text and maps it with AppointmentStatus.fromCode: "4" gives STARTED_JOB and
         * "9" gives UNKNOWN. Null or "abc" makes parseInt throw, and the exception is printed and
         * also yields UNKNOWN.
         */
        public AppointmentStatus getStatus() {
            try {
                return AppointmentStatus.fromCode(Integer.parseInt(bookingAppStatus));
            } catch (Exception e) {
                e.printStackTrace();
                return AppointmentStatus.UNKNOWN;
            }
        }

        public String getCurrencySymbol() {
            return StringUtils.orEmpty(currencySymbol);
        }

        public String getUsername() {
            return StringUtils.orEmpty(username);
        }

        /**
         * Unlike the text getters around it, this returns the raw field, so it gives null when the
         * reply lacks penalty.
         */
        public String getPenalty() {
            return penalty;
        }

        public String getPhone() {
            return StringUtils.orEmpty(phone);
        }

        /**
         * May be null when the booking has no rating key, so callers must check before unboxing.
         */
        public Float getRating() {
            return rating;
        }

        /**
         * Exact, case-sensitive match on the cancel_by text. Null or any other wording counts as
         * not cancelled by the stylist.
         */
        public boolean isCancelledByStylist() {
            return "cancel by stylist".equals(cancelBy);
        }

        /**
         * Only the string "1" counts as rated. "0", "true" or a missing value all give false.
         */
        public boolean isRated() {
            return "1".equals(isRated);
        }
    }

}
