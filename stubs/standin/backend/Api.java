// Stand-in for the salon backend's web services (the paths of the app's ApiService under
// webservices/): reads the fields each call sends and answers JSON in the shape the app's model
// classes read, with "success" "1" for done, "0" for refused (the reason in "message") and "2"
// when token_key is not the stylist's current token (a newer login replaced it).
package standin.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;

import java.time.Duration;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

final class Api {

    /** The app parses booking dates with "dd MMM,yyyy" and times with "hh:mm a". */
    static final DateTimeFormatter APP_DATE = DateTimeFormatter.ofPattern("dd MMM,yyyy", Locale.US);
    static final DateTimeFormatter APP_TIME = DateTimeFormatter.ofPattern("hh:mm a", Locale.US);
    /** Earnings dates, both asked and answered, are "yyyy-MM-dd". */
    static final DateTimeFormatter ISO_DATE = DateTimeFormatter.ISO_LOCAL_DATE;
    private static final DateTimeFormatter CREATED = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss", Locale.US);

    private final State state;

    /** Thrown by auth() to answer "2". */
    private static final class SessionExpired extends Exception {
        private static final long serialVersionUID = 1L;
    }

    Api(State state) {
        this.state = state;
    }

    /** The answer for an API path, or null when the path is not one of them. */
    JsonObject handle(Request r) {
        try {
            switch (r.path) {
                case "webservices/stylisht/login":
                    return login(r);
                case "webservices/stylisht/sign_up":
                    return signUp(r);
                case "webservices/stylisht/update_phone":
                    return updatePhone(r);
                case "webservices/stylishservices/get_stylish_detail":
                    return ok("Profile", profileList(auth(r, "stylish_id"), r));
                case "webservices/stylishservices/edit_stylishdetail":
                    return editDetail(r);
                case "webservices/stylishservices/update_stylist_details":
                    return updateDetails(r);
                case "webservices/stylishservices/edit_stylisht_availability":
                    return editAvailability(r);
                case "webservices/stylishservices/update_stylist_location":
                    return updateLocation(r);
                case "webservices/common/update_fcm_token":
                    return updateFcmToken(r);
                case "webservices/users/get_all_countries":
                    auth(r, "stylish_id");
                    return ok("Countries", state.countries.deepCopy());
                case "webservices/users/get_all_states":
                    return statesOrCities(r);
                case "webservices/stylishservices/get_stylisht_activateservices":
                    return ok("Services", services(auth(r, "stylish_id"), r));
                case "webservices/stylishservices/edit_stylisht_services":
                    return editServices(r);
                case "webservices/stylishservices/get_stylisht_newbooking":
                    return bookingList(r, PENDING_ONLY);
                case "webservices/stylishservices/get_stylisht_runningbooking":
                    return bookingList(r, RUNNING);
                case "webservices/stylishservices/get_stylisht_bookinghistory":
                    return bookingList(r, HISTORY);
                case "webservices/stylishservices/get_stylisht_bookingdetail":
                    return bookingDetail(r);
                case "webservices/stylishservices/edit_stylisht_bookingstatus":
                    return editBookingStatus(r);
                case "webservices/order/cancel_order_by_stylist":
                    return cancelByStylist(r);
                case "webservices/order/add_rating_by_stylist":
                    return addRating(r);
                case "webservices/stylishservices/get_stylisht_earningdetail":
                    return earnings(r);
                case "webservices/stylishservices/get_stylisht_portfolio":
                    return ok("Portfolio", portfolio(auth(r, "stylish_id"), r));
                case "webservices/stylishservices/add_stylisht_portfolio":
                    return addPortfolio(r);
                case "webservices/stylishservices/delete_stylisht_portfolio":
                    return deletePortfolio(r);
                default:
                    return null;
            }
        } catch (SessionExpired e) {
            return answer("2", "Your session has expired. Please log in again.", null);
        }
    }

    /** The stylist named by the id field whose current token the request carries. */
    State.Stylist auth(Request r, String idField) throws SessionExpired {
        State.Stylist stylist = state.stylists.get(r.text(idField));
        if (stylist == null || stylist.token.isEmpty() || !stylist.token.equals(r.text("token_key"))) {
            throw new SessionExpired();
        }
        return stylist;
    }

    // region sign-in

    private JsonObject login(Request r) {
        String dialCode = r.text("dial_code");
        String phone = r.text("phone");
        if (!phone.isEmpty()) {
            State.Stylist stylist = state.stylistByPhone(dialCode, phone);
            if (stylist == null) {
                return fail("This phone number is not registered. Please sign up first.");
            }
            if (!r.has("otp")) {
                state.sendCode("login", dialCode, phone);
                return ok("A verification code was sent to " + dialCode + " " + phone, new JsonArray());
            }
            if (!state.useCode("login", dialCode, phone, r.text("otp"))) {
                return fail("The verification code is not correct.");
            }
            return signIn(stylist, r, "Logged in successfully");
        }
        String socialKey = r.text("social_key");
        if (socialKey.isEmpty()) {
            return fail("Please enter your phone number.");
        }
        State.Stylist stylist = state.stylistBySocialKey(socialKey);
        if (stylist == null) {
            return fail("No account uses this Facebook login. Please sign up first.");
        }
        return signIn(stylist, r, "Logged in successfully");
    }

    private JsonObject signUp(Request r) {
        String username = r.text("username");
        String dialCode = r.text("dial_code");
        String phone = r.text("phone");
        String socialKey = r.text("social_key");
        if (username.isEmpty() || dialCode.isEmpty() || phone.isEmpty()) {
            return fail("Name, country code and phone number are required.");
        }
        if (state.stylistByPhone(dialCode, phone) != null) {
            return fail("This phone number is already registered. Please log in.");
        }
        if (state.stylistBySocialKey(socialKey) != null) {
            return fail("This Facebook account is already registered. Please log in.");
        }
        if (!r.has("otp")) {
            state.sendCode("signup", dialCode, phone);
            return ok("A verification code was sent to " + dialCode + " " + phone, new JsonArray());
        }
        if (!state.useCode("signup", dialCode, phone, r.text("otp"))) {
            return fail("The verification code is not correct.");
        }
        String loginType = r.text("login_type").isEmpty() ? "manual" : r.text("login_type");
        State.Stylist stylist = state.createStylist(username, dialCode, phone, r.text("email"),
                socialKey, r.text("country_code"), loginType);
        return signIn(stylist, r, "Signed up successfully");
    }

    /** A new token replaces the old one, so requests still carrying the old one get "2". */
    private JsonObject signIn(State.Stylist stylist, Request r, String message) {
        stylist.token = state.newToken();
        if (!r.text("fcm_token").isEmpty()) {
            stylist.fcmToken = r.text("fcm_token");
        }
        if (!r.text("device_type").isEmpty()) {
            stylist.deviceType = r.text("device_type");
        }
        return ok(message, profileList(stylist, r));
    }

    private JsonObject updatePhone(Request r) throws SessionExpired {
        State.Stylist stylist = auth(r, "stylish_id");
        String dialCode = r.text("dial_code");
        String phone = r.text("phone");
        if (dialCode.isEmpty() || phone.isEmpty()) {
            return fail("Country code and phone number are required.");
        }
        State.Stylist owner = state.stylistByPhone(dialCode, phone);
        if (owner != null && owner != stylist) {
            return fail("This phone number is used by another account.");
        }
        String purpose = "phone-" + stylist.id;
        if (!r.has("otp")) {
            state.sendCode(purpose, dialCode, phone);
            return ok("A verification code was sent to " + dialCode + " " + phone, null);
        }
        if (!state.useCode(purpose, dialCode, phone, r.text("otp"))) {
            return fail("The verification code is not correct.");
        }
        stylist.dialCode = dialCode;
        stylist.phone = phone;
        return ok("Phone number updated", profile(stylist, r));
    }

    // endregion

    // region profile

    private JsonObject editDetail(Request r) throws SessionExpired {
        State.Stylist stylist = auth(r, "stylish_id");
        // parts the app leaves null are not sent, and those fields keep their values
        if (r.has("username")) stylist.username = r.text("username");
        if (r.has("dial_code")) stylist.dialCode = r.text("dial_code");
        if (r.has("phone")) stylist.phone = r.text("phone");
        if (r.has("email")) stylist.email = r.text("email");
        if (r.has("address")) stylist.address = r.text("address");
        if (r.has("country_code")) stylist.countryCode = r.text("country_code");
        if (r.has("state_id")) stylist.stateId = r.text("state_id");
        if (r.has("city_id")) stylist.cityId = r.text("city_id");
        Request.FilePart photo = firstFile(r, "profile_pic");
        if (photo != null) {
            stylist.photo = state.storeUpload(photo);
        }
        return ok("Profile updated", profileList(stylist, r));
    }

    /** The wizard's upload: the details JSON plus photo and document files. */
    private JsonObject updateDetails(Request r) throws SessionExpired {
        State.Stylist stylist = auth(r, "stylish_id");
        JsonObject details;
        try {
            JsonElement parsed = JsonParser.parseString(r.text("stylist_details_json"));
            if (!parsed.isJsonObject()) {
                return fail("The stylist details are missing.");
            }
            details = parsed.getAsJsonObject();
        } catch (JsonParseException e) {
            return fail("The stylist details could not be read.");
        }
        stylist.detailsJson = details.toString();
        JsonObject account = details.has("account_info") && details.get("account_info").isJsonObject()
                ? details.getAsJsonObject("account_info") : new JsonObject();
        String username = string(account, "username");
        String address = string(account, "address");
        String countryCode = string(account, "country_code");
        if (!username.isEmpty()) stylist.username = username;
        if (!address.isEmpty()) stylist.address = address;
        if (state.country(countryCode) != null) stylist.countryCode = countryCode;
        for (String name : r.files.keySet()) {
            String path = state.storeUpload(r.files.get(name));
            if (name.equals("profile_pic")) {
                stylist.photo = path;
            } else {
                stylist.documents.put(name, path);
            }
        }
        stylist.detailsUpdated = true;
        return ok("Your details were submitted", profileList(stylist, r));
    }

    private JsonObject editAvailability(Request r) throws SessionExpired {
        State.Stylist stylist = auth(r, "stylish_id");
        String value = r.text("stavable");
        if (!value.equals("1") && !value.equals("0")) {
            return fail("Availability must be 1 or 0.");
        }
        stylist.available = value.equals("1");
        return ok(stylist.available ? "You are now available" : "You are now unavailable",
                profileList(stylist, r));
    }

    private JsonObject updateLocation(Request r) throws SessionExpired {
        State.Stylist stylist = auth(r, "stylish_id");
        try {
            double lat = Double.parseDouble(r.text("lat"));
            double lon = Double.parseDouble(r.text("lon"));
            double radius = Double.parseDouble(r.text("radius"));
            if (Math.abs(lat) > 90 || Math.abs(lon) > 180 || radius <= 0) {
                return fail("The work area is not valid.");
            }
            stylist.workLat = lat;
            stylist.workLon = lon;
            stylist.workRadius = radius;
        } catch (NumberFormatException e) {
            return fail("The work area is not valid.");
        }
        return ok("Work area updated", profile(stylist, r));
    }

    private JsonObject updateFcmToken(Request r) throws SessionExpired {
        State.Stylist stylist = auth(r, "stylist_id");
        if (r.text("fcm_token").isEmpty()) {
            return fail("The device token is missing.");
        }
        stylist.fcmToken = r.text("fcm_token");
        return ok("Device token updated", null);
    }

    private JsonArray profileList(State.Stylist stylist, Request r) {
        JsonArray list = new JsonArray();
        list.add(profile(stylist, r));
        return list;
    }

    /** The stylist in StylistApiResponse.StylistProfileData's shape. */
    private JsonObject profile(State.Stylist s, Request r) {
        JsonObject o = new JsonObject();
        o.addProperty("stylish_id", s.id);
        o.addProperty("username", s.username);
        o.addProperty("name", s.username);
        o.addProperty("email", s.email);
        o.addProperty("dial_code", s.dialCode);
        o.addProperty("phone", s.phone);
        o.addProperty("address", s.address);
        o.addProperty("country_code", s.countryCode);
        JsonObject country = state.country(s.countryCode);
        JsonObject countryInfo = new JsonObject();
        countryInfo.addProperty("name", country != null ? country.get("name").getAsString() : "");
        countryInfo.addProperty("code", s.countryCode);
        countryInfo.addProperty("phone_code", country != null ? country.get("phone_code").getAsString() : s.dialCode);
        o.add("country", countryInfo);
        JsonObject st = state.stateById(s.stateId);
        o.add("state", st != null ? st.deepCopy() : null);
        JsonObject city = state.cityById(s.cityId);
        if (city != null) {
            JsonObject cityInfo = new JsonObject();
            cityInfo.addProperty("city", city.get("city").getAsString());
            cityInfo.addProperty("id", city.get("id").getAsString());
            o.add("city", cityInfo);
        }
        o.addProperty("social_key", s.socialKey);
        o.addProperty("fb_id", s.socialKey);
        o.addProperty("login_type", s.loginType);
        o.addProperty("device_type", s.deviceType);
        o.addProperty("fcm_id", s.fcmToken);
        o.addProperty("token_key", s.token);
        o.addProperty("created_at", s.createdAt.format(CREATED));
        o.addProperty("is_activated", "1");
        o.addProperty("profile_pic", url(r, s.photo));
        o.addProperty("stavable", s.available ? "1" : "0");
        o.addProperty("update_status", s.detailsUpdated ? "1" : "0");
        // the app decrypts this with a key made from a device key it never sends, so it stays empty
        o.addProperty("google_api_key", "");
        o.addProperty("stylist_profile_link", r.base + "stylist/" + s.id);
        // "0" is what the app reads as "no work area yet"
        o.addProperty("availability_lat", s.workLat == null ? "0" : String.valueOf(s.workLat));
        o.addProperty("availability_lon", s.workLon == null ? "0" : String.valueOf(s.workLon));
        o.addProperty("availability_radius", s.workRadius == null ? "0" : String.valueOf(s.workRadius));
        return o;
    }

    // endregion

    // region places and services

    /** With a state_id: that state's cities; otherwise the states of the country_code's country. */
    private JsonObject statesOrCities(Request r) throws SessionExpired {
        auth(r, "stylish_id");
        JsonArray list = new JsonArray();
        String stateId = r.text("state_id");
        if (!stateId.isEmpty()) {
            for (JsonElement city : state.cities) {
                if (city.getAsJsonObject().get("state_id").getAsString().equals(stateId)) {
                    list.add(city.deepCopy());
                }
            }
            return ok(list.size() == 0 ? "No cities found" : "Cities", list);
        }
        JsonObject country = state.country(r.text("country_code"));
        if (country != null) {
            String countryId = country.get("id").getAsString();
            for (JsonElement st : state.states) {
                if (st.getAsJsonObject().get("country_id").getAsString().equals(countryId)) {
                    list.add(st.deepCopy());
                }
            }
        }
        return ok(list.size() == 0 ? "No states found" : "States", list);
    }

    /** The catalogue, each service with status 1 when the stylist offers it and 0 when not. */
    private JsonArray services(State.Stylist stylist, Request r) {
        JsonArray list = new JsonArray();
        for (State.Service service : state.services.values()) {
            JsonObject o = new JsonObject();
            o.addProperty("id", service.id);
            o.addProperty("name", service.name);
            o.addProperty("images", r.base + "img/service/" + service.id + ".png");
            o.addProperty("price", service.price);
            o.addProperty("status", Boolean.TRUE.equals(stylist.services.get(service.id)) ? 1 : 0);
            o.addProperty("currency_symbol", state.currencySymbol);
            list.add(o);
        }
        return list;
    }

    /** Switches each service named in service_id (comma-separated) on or off for the stylist. */
    private JsonObject editServices(Request r) throws SessionExpired {
        State.Stylist stylist = auth(r, "stylish_id");
        List<String> ids = new ArrayList<>();
        for (String id : r.text("service_id").split(",")) {
            if (!id.trim().isEmpty()) {
                if (!state.services.containsKey(id.trim())) {
                    return fail("Unknown service " + id.trim() + ".");
                }
                ids.add(id.trim());
            }
        }
        if (ids.isEmpty()) {
            return fail("Please choose a service.");
        }
        for (String id : ids) {
            stylist.services.put(id, !Boolean.TRUE.equals(stylist.services.get(id)));
        }
        return ok("Services updated", services(stylist, r));
    }

    // endregion

    // region bookings

    private interface StatusFilter {
        boolean accepts(int status);
    }

    private static final StatusFilter PENDING_ONLY = status -> status == State.PENDING;
    private static final StatusFilter RUNNING = status -> status >= State.ACCEPTED && status <= State.STARTED_JOB;
    /** Rejected bookings are no longer the stylist's, so they leave every list. */
    private static final StatusFilter HISTORY = status -> status == State.JOB_DONE || status == State.CANCELLED;

    private JsonObject bookingList(Request r, StatusFilter filter) throws SessionExpired {
        State.Stylist stylist = auth(r, "stylish_id");
        List<State.Booking> chosen = new ArrayList<>();
        for (State.Booking booking : state.bookingsOf(stylist)) {
            if (filter.accepts(booking.status)) {
                chosen.add(booking);
            }
        }
        Comparator<State.Booking> byTime = Comparator.comparing(b -> b.at);
        // history shows the latest first, the others the soonest first
        chosen.sort(filter == HISTORY ? byTime.reversed() : byTime);
        JsonArray list = new JsonArray();
        for (State.Booking booking : chosen) {
            list.add(nearbyBooking(booking, r));
        }
        return ok(chosen.size() + (chosen.size() == 1 ? " booking" : " bookings"), list);
    }

    private JsonObject bookingDetail(Request r) throws SessionExpired {
        State.Stylist stylist = auth(r, "stylish_id");
        State.Booking booking = state.bookingOf(stylist, r.text("booking_status_id"));
        if (booking == null) {
            return fail("Booking not found.");
        }
        return ok("Booking detail", detailList(booking, r));
    }

    /**
     * Moves a booking one step: a new one to accepted or rejected, then on the way, reached,
     * started and done, each step kept in its history with the position sent. Done marks it paid.
     */
    private JsonObject editBookingStatus(Request r) throws SessionExpired {
        State.Stylist stylist = auth(r, "stylish_id");
        State.Booking booking = state.bookingOf(stylist, r.text("sty_app_status_id"));
        if (booking == null) {
            return fail("Booking not found.");
        }
        int next;
        try {
            next = Integer.parseInt(r.text("booking_app_status"));
        } catch (NumberFormatException e) {
            return fail("Unknown booking status.");
        }
        boolean allowed = booking.status == State.PENDING
                ? next == State.ACCEPTED || next == State.REJECTED
                : booking.status >= State.ACCEPTED && booking.status < State.JOB_DONE && next == booking.status + 1;
        if (!allowed) {
            return fail("The booking is " + statusLabel(booking.status).toLowerCase(Locale.US)
                    + " and cannot become " + statusLabel(next).toLowerCase(Locale.US) + ".");
        }
        booking.status = next;
        booking.history.add(new State.StatusChange(next, LocalDateTime.now(),
                number(r.get("lat")), number(r.get("lon"))));
        if (next == State.JOB_DONE) {
            booking.paymentStatus = "1";
        }
        return ok("Booking " + statusLabel(next).toLowerCase(Locale.US), detailList(booking, r));
    }

    private JsonObject cancelByStylist(Request r) throws SessionExpired {
        State.Stylist stylist = auth(r, "stylist_id");
        State.Booking booking = state.bookingOf(stylist, r.text("booking_id"));
        if (booking == null) {
            return fail("Booking not found.");
        }
        if (booking.status < State.PENDING || booking.status >= State.JOB_DONE) {
            return fail("This booking can no longer be cancelled.");
        }
        LocalDateTime now = LocalDateTime.now();
        boolean late = Duration.between(now, booking.at).toHours() < 24;
        booking.penalty = late ? round2(booking.price * state.penaltyPercent / 100) : 0;
        booking.status = State.CANCELLED;
        booking.cancelBy = State.CANCEL_BY_STYLIST;
        booking.history.add(new State.StatusChange(State.CANCELLED, now, null, null));
        return ok(booking.penalty > 0
                ? "Booking cancelled. A penalty of " + money(booking.penalty) + " applies."
                : "Booking cancelled.", null);
    }

    private JsonObject addRating(Request r) throws SessionExpired {
        State.Stylist stylist = auth(r, "stylist_id");
        State.Booking booking = state.bookingOf(stylist, r.text("booking_id"));
        if (booking == null) {
            return fail("Booking not found.");
        }
        if (booking.status != State.JOB_DONE) {
            return fail("Only completed bookings can be rated.");
        }
        if (booking.rating != null) {
            return fail("You have already rated this customer.");
        }
        float rating;
        try {
            rating = Float.parseFloat(r.text("rating"));
        } catch (NumberFormatException e) {
            return fail("Please choose a rating.");
        }
        if (rating < 0 || rating > 5) {
            return fail("The rating must be between 0 and 5.");
        }
        booking.rating = rating;
        booking.review = r.text("review");
        return ok("Thank you for your review", null);
    }

    /** Completed bookings, and cancelled ones that cost the stylist a penalty, in the date range. */
    private JsonObject earnings(Request r) throws SessionExpired {
        State.Stylist stylist = auth(r, "stylish_id");
        LocalDate from;
        LocalDate to;
        try {
            from = LocalDate.parse(r.text("start_date"), ISO_DATE);
            to = LocalDate.parse(r.text("end_date"), ISO_DATE);
        } catch (DateTimeParseException e) {
            return fail("Dates must be given as yyyy-MM-dd.");
        }
        List<State.Booking> chosen = new ArrayList<>();
        for (State.Booking booking : state.bookingsOf(stylist)) {
            LocalDate day = booking.at.toLocalDate();
            boolean counts = booking.status == State.JOB_DONE
                    || (booking.status == State.CANCELLED && booking.penalty > 0);
            if (counts && !day.isBefore(from) && !day.isAfter(to)) {
                chosen.add(booking);
            }
        }
        chosen.sort(Comparator.comparing(b -> b.at));
        JsonArray list = new JsonArray();
        double total = 0;
        for (State.Booking booking : chosen) {
            boolean done = booking.status == State.JOB_DONE;
            double earning = done ? stylistEarning(booking) : 0;
            double bookingTotal = done ? earning + booking.tip : 0;
            total += bookingTotal - booking.penalty;
            JsonObject o = new JsonObject();
            o.addProperty("stylish_earning", round2(earning));
            o.addProperty("booking_app_status", booking.status);
            o.addProperty("stylish_total_earning", amount(bookingTotal));
            o.addProperty("app_date", booking.at.toLocalDate().format(ISO_DATE));
            o.addProperty("currency_symbol", state.currencySymbol);
            o.addProperty("sty_app_status_id", booking.id);
            o.addProperty("cancel_by", booking.cancelBy);
            o.addProperty("images", r.base + "img/service/" + booking.service.id + ".png");
            o.addProperty("name", booking.service.name);
            o.addProperty("penalty", round2(booking.penalty));
            list.add(o);
        }
        return ok("Total earnings " + money(total), list);
    }

    /** The booking in NearbyBookingResponse.NearbyBooking's shape. */
    private JsonObject nearbyBooking(State.Booking b, Request r) {
        JsonObject o = new JsonObject();
        o.addProperty("servicename", b.service.name);
        o.addProperty("serviceimg", r.base + "img/service/" + b.service.id + ".png");
        o.addProperty("latitude", String.valueOf(b.lat));
        o.addProperty("lagnitude", String.valueOf(b.lon));
        o.addProperty("address", b.address);
        o.addProperty("booking_app_status", String.valueOf(b.status));
        o.addProperty("app_time", b.at.format(APP_TIME));
        o.addProperty("app_date", b.at.format(APP_DATE));
        o.addProperty("booking_id", b.bookingId);
        o.addProperty("sty_app_status_id", b.id);
        return o;
    }

    private JsonArray detailList(State.Booking booking, Request r) {
        JsonArray list = new JsonArray();
        list.add(bookingDetail(booking, r));
        return list;
    }

    /** The booking in BookingListResponse.BookingDetail's shape. */
    private JsonObject bookingDetail(State.Booking b, Request r) {
        // a cancelled or rejected booking earns nothing; a stylist's late cancel costs the penalty
        double earning = b.status == State.CANCELLED || b.status == State.REJECTED ? 0 : stylistEarning(b);
        JsonObject o = new JsonObject();
        o.addProperty("booking_id", b.bookingId);
        o.addProperty("sty_app_status_id", b.id);
        o.addProperty("booking_app_status", String.valueOf(b.status));
        o.addProperty("app_date", b.at.format(APP_DATE));
        o.addProperty("app_time", b.at.format(APP_TIME));
        o.addProperty("time", b.service.minutes + " mins");
        o.addProperty("start_time", changeTime(b, State.STARTED_JOB));
        o.addProperty("end_time", changeTime(b, State.JOB_DONE));
        o.addProperty("servicename", b.service.name);
        o.addProperty("serviceimg", r.base + "img/service/" + b.service.id + ".png");
        o.addProperty("username", b.customer.name);
        o.addProperty("phone", b.customer.phone);
        o.addProperty("userprofile", r.base + "img/customer/" + b.customer.id + ".png");
        o.addProperty("address", b.address);
        o.addProperty("price", amount(b.price));
        o.addProperty("admin_commission", amount(commission(b)));
        o.addProperty("service_tax", amount(tax(b)));
        o.addProperty("stylish_earning", amount(earning));
        o.addProperty("stylish_tip", amount(b.tip));
        o.addProperty("stylist_total_earning", amount(earning == 0 ? 0 : earning + b.tip));
        o.addProperty("payment_status", b.paymentStatus);
        o.addProperty("currency_symbol", state.currencySymbol);
        o.addProperty("is_rated", b.rating != null ? "1" : "0");
        if (b.rating != null) {
            o.addProperty("rating", b.rating);
        }
        o.addProperty("penalty", amount(b.penalty));
        o.addProperty("cancel_by", b.cancelBy);
        return o;
    }

    /** "hh:mm a" of the booking's step with that status, or "" while it has not happened. */
    private static String changeTime(State.Booking b, int status) {
        for (State.StatusChange change : b.history) {
            if (change.status == status) {
                return change.at.format(APP_TIME);
            }
        }
        return "";
    }

    private double commission(State.Booking b) {
        return round2(b.price * state.commissionPercent / 100);
    }

    private double tax(State.Booking b) {
        return round2(b.price * state.taxPercent / 100);
    }

    private double stylistEarning(State.Booking b) {
        return round2(b.price - commission(b) - tax(b));
    }

    static String statusLabel(int status) {
        switch (status) {
            case State.PENDING: return "New";
            case State.ACCEPTED: return "Accepted";
            case State.ON_THE_WAY: return "On the way";
            case State.REACHED: return "Reached";
            case State.STARTED_JOB: return "Started";
            case State.JOB_DONE: return "Completed";
            case State.REJECTED: return "Rejected";
            case State.CANCELLED: return "Cancelled";
            default: return "Unknown";
        }
    }

    // endregion

    // region portfolio

    private JsonArray portfolio(State.Stylist stylist, Request r) {
        JsonArray list = new JsonArray();
        for (State.Picture picture : stylist.portfolio) {
            JsonObject o = new JsonObject();
            o.addProperty("prf_id", picture.id);
            o.addProperty("portfolio_pic", url(r, picture.path));
            list.add(o);
        }
        return list;
    }

    private JsonObject addPortfolio(Request r) throws SessionExpired {
        State.Stylist stylist = auth(r, "stylish_id");
        Request.FilePart file = firstFile(r, "portfolio_pic");
        if (file == null || file.bytes.length == 0) {
            return fail("Please choose a picture.");
        }
        State.Picture picture = new State.Picture();
        picture.id = state.newPictureId();
        picture.path = state.storeUpload(file);
        stylist.portfolio.add(picture);
        return ok("Picture added", portfolio(stylist, r));
    }

    private JsonObject deletePortfolio(Request r) throws SessionExpired {
        State.Stylist stylist = auth(r, "stylish_id");
        String id = r.text("prf_id");
        for (State.Picture picture : stylist.portfolio) {
            if (picture.id.equals(id)) {
                stylist.portfolio.remove(picture);
                state.uploads.remove(picture.path);
                return ok("Picture deleted", portfolio(stylist, r));
            }
        }
        return fail("Picture not found.");
    }

    // endregion

    // region helpers

    /** The named file part, or else the first file part of the request. */
    private static Request.FilePart firstFile(Request r, String name) {
        if (r.files.containsKey(name)) {
            return r.files.get(name);
        }
        return r.files.isEmpty() ? null : r.files.values().iterator().next();
    }

    private static String url(Request r, String path) {
        return path == null || path.isEmpty() ? "" : r.base + path;
    }

    private static String string(JsonObject o, String key) {
        JsonElement value = o.get(key);
        return value != null && value.isJsonPrimitive() ? value.getAsString().trim() : "";
    }

    private static Double number(String text) {
        try {
            return text == null ? null : Double.valueOf(text.trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }

    static double round2(double value) {
        return Math.round(value * 100) / 100.0;
    }

    static String amount(double value) {
        return String.format(Locale.US, "%.2f", value);
    }

    private String money(double value) {
        return state.currencySymbol + amount(value);
    }

    static JsonObject ok(String message, JsonElement data) {
        return answer("1", message, data);
    }

    static JsonObject fail(String message) {
        return answer("0", message, null);
    }

    static JsonObject answer(String success, String message, JsonElement data) {
        JsonObject o = new JsonObject();
        o.addProperty("success", success);
        o.addProperty("message", message);
        if (data != null) {
            o.add("data", data);
        }
        return o;
    }

    // endregion
}
