/*
 * Holds the nearby bookings reply that Gson fills from JSON, with each booking as a NearbyBooking
 * carrying its location, date, time and status. Getters pass nullable text through
 * StringUtils.orEmpty and the list through CollectionUtils.nonNull.
 */
package com.it.planbeauty_stylist.model.profile.booking;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.it.planbeauty_stylist.base.ApiStatus;
import com.it.planbeauty_stylist.utils.CollectionUtils;
import com.it.planbeauty_stylist.utils.StringUtils;

import java.io.Serializable;
import java.util.List;

public class NearbyBookingResponse implements Serializable, ApiStatus {

    @SerializedName("data")
    @Expose
    public List<NearbyBooking> data;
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

    public List<NearbyBooking> getData() {
        return CollectionUtils.nonNull(data);
    }

    public static class NearbyBooking implements Serializable {

        @SerializedName("servicename")
        @Expose
        public String serviceName;
        @SerializedName("serviceimg")
        @Expose
        public String serviceImg;
        /**
         * Gson matches this key letter for letter, so it must stay identical to the key in the
         * JSON for longitude to be filled.
         */
        @SerializedName("lagnitude")
        @Expose
        public String longitude;
        @SerializedName("latitude")
        @Expose
        public String latitude;
        @SerializedName("address")
        @Expose
        public String address;
        @SerializedName("booking_app_status")
        @Expose
        public String bookingAppStatus;
        @SerializedName("app_time")
        @Expose
        public String appTime;
        @SerializedName("app_date")
        @Expose
        public String appDate;
        @SerializedName("booking_id")
        @Expose
        public String bookingId;
        @SerializedName("sty_app_status_id")
        @Expose
        public String styAppStatusId;

        public String getAppDate() {
            return StringUtils.orEmpty(appDate);
        }

        public String getStyAppStatusId() {
            return StringUtils.orEmpty(styAppStatusId);
        }

        public String getAppTime() {
            return StringUtils.orEmpty(appTime);
        }

        /**
         * Returns the status as a number, or null when the text is missing or not an integer,
         * because parseInt throws in both cases. For example, "2" gives 2 and "" gives null.
         * AppointmentStatus.fromCode accepts that null and maps it to UNKNOWN.
         */
        public Integer getBookingAppStatus() {
            try {
                return Integer.parseInt(bookingAppStatus);
            } catch (Exception e) {
                return null;
            }
        }
    }

}
