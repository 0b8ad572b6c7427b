/*
 * Models a stylist profile reply that Gson fills from JSON, with @Expose and @SerializedName
 * binding each field to its key. The outer object carries message and success strings and a list
 * of StylistProfileData entries, while SingleProfileResponse wraps a single entry in ApiResponse
 * instead. Setters store raw values, and getters pass strings through orEmpty and the list through
 * nonNull. getWorkLocation is the one place where the availability strings become numbers,
 * producing a WorkLocation or null.
 */
package com.it.planbeauty_stylist.model.profile;

import static com.it.planbeauty_stylist.utils.CollectionHelper.nonNull;
import static com.it.planbeauty_stylist.utils.DistanceHelper.convertRadius;
import static com.it.planbeauty_stylist.utils.StringHelper.normalize;
import static com.it.planbeauty_stylist.utils.StringHelper.orEmpty;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.it.planbeauty_stylist.base.ApiResponse;
import com.it.planbeauty_stylist.base.ApiStatus;

import java.io.Serializable;
import java.util.List;

/**
 * Satisfies ApiStatus through getMessage and getSuccess; success is kept as the text found under
 * the "success" key, not as a boolean.
 */
public class StylistApiResponse implements ApiStatus, Serializable {
    @Expose
    @SerializedName("message")
    public String message;

    @Expose
    @SerializedName("success")
    public String success;

    /**
     * Gson leaves this null when the "data" key is absent, which is why getData goes through
     * nonNull.
     */
    @Expose
    @SerializedName("data")
    public List<StylistProfileData> data;

    /**
     * Single-entry form, whose payload type is StylistProfileData itself rather than a list.
     */
    public static class SingleProfileResponse extends ApiResponse<StylistProfileData> { }

    /**
     * One profile entry. Most string fields are public and can be read raw, bypassing orEmpty,
     * while the location objects, dial code, update flag, API key and availability values are
     * private and reached only through the methods below.
     */
    public static class StylistProfileData implements Serializable {

        @Expose
        @SerializedName("social_key")
        public String socialKey;

        @Expose
        @SerializedName("fb_id")
        public String fbId;

        @Expose
        @SerializedName("login_type")
        public String loginType;

        @Expose
        @SerializedName("device_type")
        public String deviceType;

        @Expose
        @SerializedName("stavable")
        public String stavable;

        @Expose
        @SerializedName("fcm_id")
        public String fcmId;

        @Expose
        @SerializedName("token_key")
        public String tokenKey;

        @Expose
        @SerializedName("created_at")
        public String createdAt;

        @Expose
        @SerializedName("is_activated")
        public String isActivated;

        @Expose
        @SerializedName("profile_pic")
        public String profilePic;

        @Expose
        @SerializedName("address")
        public String address;

        @Expose
        @SerializedName("phone")
        public String phone;

        @Expose
        @SerializedName("email")
        public String email;

        @Expose
        @SerializedName("username")
        public String username;

        @Expose
        @SerializedName("stylish_id")
        public String stylishId;

        @Expose
        @SerializedName("country_code")
        public String countryCode;

        @Expose
        @SerializedName("name")
        public String name;

        /**
         * city, state and country arrive as nested JSON objects mapped onto the list types' info
         * classes; their getters return them unchanged, so they can be null.
         */
        @Expose
        @SerializedName("city")
        private CityListResponse.CityInfo city;

        @Expose
        @SerializedName("state")
        private StateListResponse.StateInfo state;

        @Expose
        @SerializedName("country")
        private CountryListResponse.CountryInfo country;

        /**
         * Gson reads either "dial_code" or "dailing_code" into this field, but writes only
         * "dial_code" when serializing.
         */
        @Expose
        @SerializedName(value = "dial_code", alternate = {"dailing_code"})
        private String dialCode;

        /**
         * The Java name differs from its "update_status" key; the value is read only through
         * isDetailsUpdated.
         */
        @Expose
        @SerializedName("update_status")
        private String detailsUpdated;

        @Expose
        @SerializedName("google_api_key")
        private String googleApiKey;

        @Expose
        @SerializedName("stylist_profile_link")
        public String stylistProfileLink;

        /**
         * The availability values stay as strings from JSON and become numbers only inside
         * getWorkLocation.
         */
        @Expose
        @SerializedName("availability_lat")
        private String workLat;

        @Expose
        @SerializedName("availability_lon")
        private String workLng;

        @Expose
        @SerializedName("availability_radius")
        private String workRadius;

        /**
         * Setters assign raw values, null included; only the matching getters apply orEmpty.
         */
        public void setCity(CityListResponse.CityInfo city) {
            this.city = city;
        }

        public void setCountry(CountryListResponse.CountryInfo country) {
            this.country = country;
        }

        public void setState(StateListResponse.StateInfo state) {
            this.state = state;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        /**
         * Normalizes before a case-insensitive match, so only text equal to "1" after normalize
         * counts; if normalize yields null, the result is false because equalsIgnoreCase(null) is
         * false.
         */
        public boolean isDetailsUpdated() {
            return "1".equalsIgnoreCase(normalize(detailsUpdated));
        }

        public String getAddress() {
            return orEmpty(address);
        }

        public void setCountryCode(String countryCode) {
            this.countryCode = countryCode;
        }

        public CityListResponse.CityInfo getCity() {
            return city;
        }

        public void setDialCode(String dialCode) {
            this.dialCode = dialCode;
        }

        public CountryListResponse.CountryInfo getCountry() {
            return country;
        }

        public void setEmail(String email) {
            this.email = email;
        }

        public String getCountryCode() {
            return orEmpty(countryCode);
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public String getDialCode() {
            return orEmpty(dialCode);
        }

        public void setSocialKey(String socialKey) {
            this.socialKey = socialKey;
        }

        public String getEmail() {
            return orEmpty(email);
        }

        public void setUsername(String username) {
            this.username = username;
        }

        public String getGoogleApiKey() {
            return orEmpty(googleApiKey);
        }

        public String getName() {
            return orEmpty(name);
        }

        public String getPhone() {
            return orEmpty(phone);
        }

        public String getProfilePic() {
            return orEmpty(profilePic);
        }

        public String getSocialKey() {
            return orEmpty(socialKey);
        }

        public StateListResponse.StateInfo getState() {
            return state;
        }

        public String getStylishId() {
            return orEmpty(stylishId);
        }

        public String getTokenKey() {
            return orEmpty(tokenKey);
        }

        public String getUsername() {
            return orEmpty(username);
        }

        // Returns null when any value is "0" or cannot be parsed.
        public WorkLocation getWorkLocation() {
            WorkLocation workLocation = new WorkLocation();
            // The try covers every step, convertRadius included, so any exception thrown there
            // also ends in the null return instead of propagating.
            try {
                // Only the exact text "0" is rejected, so "0.0" passes and yields a location at
                // 0.0. Example: lat "12.5", lng "77.1" and radius "5" give lat 12.5, lng 77.1 and
                // radius convertRadius(5.0).
                if (!("0".equals(getWorkLat()) || "0".equals(getWorkLng()) || "0".equals(getWorkRadius()))) {
                    workLocation.setLat(Double.parseDouble(getWorkLat()));
                    workLocation.setLng(Double.parseDouble(getWorkLng()));
                    // Only the radius is converted; lat and lng are stored exactly as parsed.
                    workLocation.setRadius(convertRadius(Double.parseDouble(getWorkRadius())));

                    return workLocation;
                }
            } catch (Exception ignore) {
            }

            return null;
        }

        /**
         * These three getters supply the strings that getWorkLocation compares and parses.
         */
        public String getWorkLat() {
            return orEmpty(workLat);
        }

        public String getWorkLng() {
            return orEmpty(workLng);
        }

        public String getWorkRadius() {
            return orEmpty(workRadius);
        }

        @Override
        public String toString() {
            // Reads the raw fields rather than the getters, so absent values print as "null" and
            // nested objects print through their own toString. googleApiKey and stylistProfileLink
            // are left out. The first seventeen labels use JSON key spelling and the rest use
            // field names.
            return "Data{" +
                    "social_key='" + socialKey + '\'' +
                    ", fb_id='" + fbId + '\'' +
                    ", login_type='" + loginType + '\'' +
                    ", device_type='" + deviceType + '\'' +
                    ", stavable='" + stavable + '\'' +
                    ", fcm_id='" + fcmId + '\'' +
                    ", token_key='" + tokenKey + '\'' +
                    ", created_at='" + createdAt + '\'' +
                    ", is_activated='" + isActivated + '\'' +
                    ", profile_pic='" + profilePic + '\'' +
                    ", address='" + address + '\'' +
                    ", phone='" + phone + '\'' +
                    ", email='" + email + '\'' +
                    ", username='" + username + '\'' +
                    ", stylish_id='" + stylishId + '\'' +
                    ", country_code='" + countryCode + '\'' +
                    ", name='" + name + '\'' +
                    ", city=" + city +
                    ", state=" + state +
                    ", country=" + country +
                    ", dialCode='" + dialCode + '\'' +
                    ", detailsUpdated='" + detailsUpdated + '\'' +
                    ", workLat='" + workLat + '\'' +
                    ", workLng='" + workLng + '\'' +
                    ", workRadius='" + workRadius + '\'' +
                    '}';
        }

        /**
         * Compares the raw field with no normalize step, unlike isDetailsUpdated, so only exactly
         * "1" is true, and null gives false.
         */
        public boolean isActivated() {
            return "1".equals(isActivated);
        }
    }

    @Override
    public String getMessage() {
        // Overrides ApiStatus and returns the message through orEmpty rather than as the raw
        // field.
        return orEmpty(message);
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setData(List<StylistProfileData> data) {
        this.data = data;
    }

    @Override
    public String getSuccess() {
        return orEmpty(success);
    }

    public void setSuccess(String success) {
        this.success = success;
    }

    public List<StylistProfileData> getData() {
        // Covers a data key that Gson left null; setData stores whatever list it is given, null
        // included.
        return nonNull(data);
    }
}
