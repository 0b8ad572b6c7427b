// Stand-in for the salon backend's database: stylists, one-time codes, bookings with their status
// history, ratings, the service catalogue, countries/states/cities and uploaded files, all kept
// in memory and filled from seed.json at start (see that file's top comment for the seed rule).
package standin.backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class State {

    static final int PENDING = 0;
    static final int ACCEPTED = 1;
    static final int ON_THE_WAY = 2;
    static final int REACHED = 3;
    static final int STARTED_JOB = 4;
    static final int JOB_DONE = 5;
    static final int REJECTED = -1;
    static final int CANCELLED = -2;

    static final String CANCEL_BY_STYLIST = "cancel by stylist";

    static final class Service {
        String id;
        String name;
        double price;
        int minutes;
    }

    static final class Customer {
        String id;
        String name;
        String phone;
    }

    static final class Picture {
        String id;
        String path;
    }

    static final class Stylist {
        String id;
        String username = "";
        String email = "";
        String dialCode = "";
        String phone = "";
        String countryCode = "";
        String stateId = "";
        String cityId = "";
        String address = "";
        String socialKey = "";
        String loginType = "manual";
        String deviceType = "";
        String fcmToken = "";
        /** The only token_key accepted for this stylist; a new login replaces it. */
        String token = "";
        LocalDateTime createdAt;
        /** Upload path of the photo, or "". */
        String photo = "";
        boolean detailsUpdated;
        String detailsJson = "";
        /** Document part name (driving_license_img ...) to upload path. */
        final Map<String, String> documents = new LinkedHashMap<>();
        boolean available;
        Double workLat;
        Double workLon;
        /** Radius in miles, as the app sends it. */
        Double workRadius;
        /** Service id to whether this stylist offers it. */
        final Map<String, Boolean> services = new LinkedHashMap<>();
        final List<Picture> portfolio = new ArrayList<>();
    }

    /** One step of a booking's status history. lat/lon are null when the app sent none. */
    static final class StatusChange {
        final int status;
        final LocalDateTime at;
        final Double lat;
        final Double lon;

        StatusChange(int status, LocalDateTime at, Double lat, Double lon) {
            this.status = status;
            this.at = at;
            this.lat = lat;
            this.lon = lon;
        }
    }

    static final class Booking {
        /** sty_app_status_id: the stylist's appointment id the app keeps as appointment id. */
        String id;
        /** booking_id: the customer's order number the app shows after "#". */
        String bookingId;
        String stylistId;
        Customer customer;
        Service service;
        double price;
        double tip;
        LocalDateTime at;
        String address;
        double lat;
        double lon;
        int status;
        String paymentStatus = "0";
        String cancelBy = "";
        double penalty;
        Float rating;
        String review = "";
        final List<StatusChange> history = new ArrayList<>();
    }

    static final class Upload {
        final String contentType;
        final byte[] bytes;

        Upload(String contentType, byte[] bytes) {
            this.contentType = contentType;
            this.bytes = bytes;
        }
    }

    final String currencySymbol;
    final double commissionPercent;
    final double taxPercent;
    final double penaltyPercent;
    final JsonArray countries;
    final JsonArray states;
    final JsonArray cities;
    final Map<String, Service> services = new LinkedHashMap<>();
    final Map<String, Customer> customers = new LinkedHashMap<>();
    final Map<String, Stylist> stylists = new LinkedHashMap<>();
    final List<Booking> bookings = new ArrayList<>();
    /** Code key (purpose, number) to the code last sent for it. */
    final Map<String, String> codes = new LinkedHashMap<>();
    /** Upload path ("uploads/3/pic.png") to its bytes. */
    final Map<String, Upload> uploads = new LinkedHashMap<>();
    /** The seed bookings every new stylist gets a copy of. */
    private final JsonArray seedBookings;

    private final SecureRandom random = new SecureRandom();
    private final List<String> log;
    private int nextStylistId = 1;
    private int nextBookingId = 1;
    private int nextPictureId = 1;
    private int nextUploadId = 1;

    State(List<String> log) throws IOException {
        this.log = log;
        JsonObject seed;
        try (InputStream in = State.class.getResourceAsStream("seed.json")) {
            if (in == null) {
                throw new IOException("standin/backend/seed.json is not on the classpath");
            }
            Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8);
            // Gson reads leniently, so the file's // comments are skipped
            seed = new Gson().fromJson(reader, JsonObject.class);
        }
        currencySymbol = seed.get("currency_symbol").getAsString();
        commissionPercent = seed.get("admin_commission_percent").getAsDouble();
        taxPercent = seed.get("service_tax_percent").getAsDouble();
        penaltyPercent = seed.get("cancel_penalty_percent").getAsDouble();
        countries = seed.getAsJsonArray("countries");
        states = seed.getAsJsonArray("states");
        cities = seed.getAsJsonArray("cities");
        for (JsonElement element : seed.getAsJsonArray("services")) {
            JsonObject item = element.getAsJsonObject();
            Service service = new Service();
            service.id = item.get("id").getAsString();
            service.name = item.get("name").getAsString();
            service.price = item.get("price").getAsDouble();
            service.minutes = item.get("minutes").getAsInt();
            services.put(service.id, service);
        }
        for (JsonElement element : seed.getAsJsonArray("customers")) {
            JsonObject item = element.getAsJsonObject();
            Customer customer = new Customer();
            customer.id = item.get("id").getAsString();
            customer.name = item.get("name").getAsString();
            customer.phone = item.get("phone").getAsString();
            customers.put(customer.id, customer);
        }
        seedBookings = seed.getAsJsonArray("bookings");
        for (JsonElement element : seed.getAsJsonArray("stylists")) {
            JsonObject item = element.getAsJsonObject();
            Stylist stylist = createStylist(item.get("username").getAsString(),
                    item.get("dial_code").getAsString(), item.get("phone").getAsString(),
                    item.get("email").getAsString(), item.get("social_key").getAsString(),
                    item.get("country_code").getAsString(), "manual");
            stylist.stateId = item.get("state_id").getAsString();
            stylist.cityId = item.get("city_id").getAsString();
            stylist.address = item.get("address").getAsString();
            stylist.detailsUpdated = item.get("details_updated").getAsBoolean();
            stylist.available = item.get("available").getAsBoolean();
            stylist.workLat = item.get("work_lat").getAsDouble();
            stylist.workLon = item.get("work_lon").getAsDouble();
            stylist.workRadius = item.get("work_radius_miles").getAsDouble();
        }
    }

    /** A new stylist offering every catalogue service, with its copy of the seed bookings. */
    Stylist createStylist(String username, String dialCode, String phone, String email,
                          String socialKey, String countryCode, String loginType) {
        Stylist stylist = new Stylist();
        stylist.id = String.valueOf(nextStylistId++);
        stylist.username = username;
        stylist.dialCode = dialCode;
        stylist.phone = phone;
        stylist.email = email;
        stylist.socialKey = socialKey;
        stylist.countryCode = countryCode;
        stylist.loginType = loginType;
        stylist.createdAt = LocalDateTime.now();
        for (String serviceId : services.keySet()) {
            stylist.services.put(serviceId, true);
        }
        stylists.put(stylist.id, stylist);
        LocalDate today = LocalDate.now();
        for (JsonElement element : seedBookings) {
            copySeedBooking(stylist, element.getAsJsonObject(), today);
        }
        return stylist;
    }

    private void copySeedBooking(Stylist stylist, JsonObject item, LocalDate today) {
        Booking booking = new Booking();
        booking.id = String.valueOf(nextBookingId);
        // order numbers live in their own range, so an id of either kind names one booking
        booking.bookingId = String.valueOf(100000 + nextBookingId);
        nextBookingId++;
        booking.stylistId = stylist.id;
        booking.customer = customers.get(item.get("customer").getAsString());
        booking.service = services.get(item.get("service").getAsString());
        booking.price = booking.service.price;
        booking.tip = item.get("tip").getAsDouble();
        booking.at = LocalDateTime.of(today.plusDays(item.get("day_offset").getAsLong()),
                LocalTime.parse(item.get("time").getAsString()));
        booking.address = item.get("address").getAsString();
        booking.lat = item.get("lat").getAsDouble();
        booking.lon = item.get("lon").getAsDouble();
        booking.status = item.get("status").getAsInt();
        if (item.has("payment_status")) {
            booking.paymentStatus = item.get("payment_status").getAsString();
        }
        if (item.has("cancel_by")) {
            booking.cancelBy = item.get("cancel_by").getAsString();
        }
        if (item.has("rating")) {
            booking.rating = item.get("rating").getAsFloat();
            booking.review = item.get("review").getAsString();
        }
        // a history as if the steps happened on time: booked a day ahead, started at the
        // appointment, done after the service's minutes
        booking.history.add(new StatusChange(PENDING, booking.at.minusDays(1), null, null));
        if (booking.status == CANCELLED || booking.status == REJECTED) {
            booking.history.add(new StatusChange(booking.status, booking.at.minusHours(30), null, null));
        }
        for (int step = ACCEPTED; step <= booking.status; step++) {
            LocalDateTime when = step < STARTED_JOB ? booking.at.minusMinutes(30L * (STARTED_JOB - step))
                    : step == STARTED_JOB ? booking.at : booking.at.plusMinutes(booking.service.minutes);
            booking.history.add(new StatusChange(step, when, null, null));
        }
        bookings.add(booking);
    }

    Stylist stylistByPhone(String dialCode, String phone) {
        String wanted = digits(dialCode) + digits(phone);
        for (Stylist stylist : stylists.values()) {
            if (!digits(phone).isEmpty() && wanted.equals(digits(stylist.dialCode) + digits(stylist.phone))) {
                return stylist;
            }
        }
        return null;
    }

    Stylist stylistBySocialKey(String socialKey) {
        for (Stylist stylist : stylists.values()) {
            if (!socialKey.isEmpty() && socialKey.equals(stylist.socialKey)) {
                return stylist;
            }
        }
        return null;
    }

    List<Booking> bookingsOf(Stylist stylist) {
        List<Booking> result = new ArrayList<>();
        for (Booking booking : bookings) {
            if (booking.stylistId.equals(stylist.id)) {
                result.add(booking);
            }
        }
        return result;
    }

    /** The stylist's booking named by its sty_app_status_id or by its booking_id; null if none. */
    Booking bookingOf(Stylist stylist, String id) {
        for (Booking booking : bookingsOf(stylist)) {
            if (booking.id.equals(id) || booking.bookingId.equals(id)) {
                return booking;
            }
        }
        return null;
    }

    String newToken() {
        byte[] bytes = new byte[16];
        random.nextBytes(bytes);
        StringBuilder token = new StringBuilder();
        for (byte b : bytes) {
            token.append(String.format("%02x", b));
        }
        return token.toString();
    }

    /**
     * Makes a new random 4-digit code for the purpose and number, keeps it, and "sends" it: the
     * SMS gateway is not part of the stand-in, so the text goes to the log instead.
     */
    void sendCode(String purpose, String dialCode, String phone) {
        String code = String.format("%04d", random.nextInt(10000));
        codes.put(codeKey(purpose, dialCode, phone), code);
        log("SMS to " + dialCode + " " + phone + ": your verification code is " + code);
    }

    /** True when the code is the one last sent for the purpose and number; it is used up then. */
    boolean useCode(String purpose, String dialCode, String phone, String code) {
        String key = codeKey(purpose, dialCode, phone);
        if (code != null && code.trim().equals(codes.get(key))) {
            codes.remove(key);
            return true;
        }
        return false;
    }

    private static String codeKey(String purpose, String dialCode, String phone) {
        return purpose + ":" + digits(dialCode) + ":" + digits(phone);
    }

    /** Keeps the uploaded bytes and gives the path they are served under. */
    String storeUpload(Request.FilePart part) {
        String name = part.fileName.replaceAll("[^A-Za-z0-9._-]", "_");
        if (name.isEmpty()) {
            name = "file";
        }
        String path = "uploads/" + (nextUploadId++) + "/" + name;
        // a wildcard type such as "image/*" is no type a client can use; go by the file name
        String type = part.contentType;
        if (type.contains("*")) {
            String guessed = URLConnection.guessContentTypeFromName(name);
            type = guessed != null ? guessed : "application/octet-stream";
        }
        uploads.put(path, new Upload(type, part.bytes));
        return path;
    }

    String newPictureId() {
        return String.valueOf(nextPictureId++);
    }

    JsonObject country(String code) {
        for (JsonElement element : countries) {
            if (element.getAsJsonObject().get("code").getAsString().equalsIgnoreCase(code)) {
                return element.getAsJsonObject();
            }
        }
        return null;
    }

    JsonObject stateById(String id) {
        return findById(states, "state_id", id);
    }

    JsonObject cityById(String id) {
        return findById(cities, "id", id);
    }

    private static JsonObject findById(JsonArray list, String key, String id) {
        for (JsonElement element : list) {
            if (element.getAsJsonObject().get(key).getAsString().equals(id)) {
                return element.getAsJsonObject();
            }
        }
        return null;
    }

    void log(String line) {
        System.out.println("[stand-in backend] " + line);
        log.add(line);
    }

    static String digits(String text) {
        return text == null ? "" : text.replaceAll("[^0-9]", "");
    }
}
