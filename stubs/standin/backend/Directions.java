// Stand-in for the Google Directions web service (maps/api/directions/json): answers in its JSON
// shape (routes[].legs[].distance/duration/steps[].polyline, routes[].overview_polyline) with one
// straight-line route between the two "lat,lng" points, its length by the haversine formula, its
// time at an assumed driving speed and its path in Google's encoded polyline format.
package standin.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.Locale;

/**
 * Anything that is not two in-range "lat,lng" numbers is refused with INVALID_REQUEST here, while
 * the real service also geocodes addresses and place names; every answer holds exactly one route
 * with one leg and one step.
 */
final class Directions {

    private static final double EARTH_RADIUS_METERS = 6371008.8;
    private static final double METERS_PER_MILE = 1609.344;
    /** Assumed average driving speed: 40 km/h. */
    private static final double SPEED_METERS_PER_SECOND = 40000.0 / 3600.0;

    private Directions() {
    }

    /** The response for origin and destination given as "lat,lng" text. */
    static JsonObject route(String origin, String destination) {
        double[] from = parsePoint(origin);
        double[] to = parsePoint(destination);
        JsonObject result = new JsonObject();
        if (from == null || to == null) {
            result.add("routes", new JsonArray());
            result.addProperty("status", "INVALID_REQUEST");
            result.addProperty("error_message", "origin and destination must be \"lat,lng\"");
            return result;
        }

        long meters = Math.round(haversineMeters(from[0], from[1], to[0], to[1]));
        long seconds = Math.round(meters / SPEED_METERS_PER_SECOND);
        String points = encodePolyline(new double[][]{from, to});

        JsonObject step = new JsonObject();
        step.add("distance", textValue(distanceText(meters), meters));
        step.add("duration", textValue(durationText(seconds), seconds));
        step.add("start_location", location(from));
        step.add("end_location", location(to));
        step.add("polyline", polyline(points));
        // Always DRIVING, since no mode is read, while the real service follows the request's mode
        // parameter.
        step.addProperty("travel_mode", "DRIVING");
        step.addProperty("html_instructions", "Head to the destination");
        JsonArray steps = new JsonArray();
        steps.add(step);

        JsonObject leg = new JsonObject();
        leg.add("distance", textValue(distanceText(meters), meters));
        leg.add("duration", textValue(durationText(seconds), seconds));
        leg.addProperty("start_address", origin.trim());
        leg.addProperty("end_address", destination.trim());
        leg.add("start_location", location(from));
        leg.add("end_location", location(to));
        leg.add("steps", steps);
        JsonArray legs = new JsonArray();
        legs.add(leg);

        JsonObject bounds = new JsonObject();
        bounds.add("northeast", location(new double[]{Math.max(from[0], to[0]), Math.max(from[1], to[1])}));
        bounds.add("southwest", location(new double[]{Math.min(from[0], to[0]), Math.min(from[1], to[1])}));

        JsonObject route = new JsonObject();
        route.add("bounds", bounds);
        route.add("legs", legs);
        route.add("overview_polyline", polyline(points));
        route.addProperty("summary", "Straight line");
        route.add("warnings", new JsonArray());
        route.add("waypoint_order", new JsonArray());
        JsonArray routes = new JsonArray();
        routes.add(route);

        // Always empty, while the real service gives one geocoded waypoint entry per origin,
        // waypoint and destination.
        result.add("geocoded_waypoints", new JsonArray());
        result.add("routes", routes);
        result.addProperty("status", "OK");
        return result;
    }

    /** "12.5,77.6" to {12.5, 77.6}; null when it is not two numbers in range. */
    static double[] parsePoint(String text) {
        if (text == null) {
            return null;
        }
        String[] parts = text.split(",");
        if (parts.length != 2) {
            return null;
        }
        try {
            double lat = Double.parseDouble(parts[0].trim());
            double lng = Double.parseDouble(parts[1].trim());
            if (Math.abs(lat) > 90 || Math.abs(lng) > 180) {
                return null;
            }
            return new double[]{lat, lng};
        } catch (NumberFormatException e) {
            return null;
        }
    }

    static double haversineMeters(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2))
                * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * EARTH_RADIUS_METERS * Math.asin(Math.min(1, Math.sqrt(a)));
    }

    /**
     * Google's encoded polyline: each coordinate times 1e5, rounded, as the difference to the
     * previous point, zig-zag signed and written five bits a character (plus 63, 0x20 marking
     * more chunks to come).
     */
    static String encodePolyline(double[][] path) {
        StringBuilder out = new StringBuilder();
        long lastLat = 0;
        long lastLng = 0;
        for (double[] point : path) {
            long lat = Math.round(point[0] * 1e5);
            long lng = Math.round(point[1] * 1e5);
            encodeValue(lat - lastLat, out);
            encodeValue(lng - lastLng, out);
            lastLat = lat;
            lastLng = lng;
        }
        return out.toString();
    }

    private static void encodeValue(long delta, StringBuilder out) {
        long value = delta < 0 ? ~(delta << 1) : delta << 1;
        while (value >= 0x20) {
            out.append((char) ((0x20 | (value & 0x1f)) + 63));
            value >>= 5;
        }
        out.append((char) (value + 63));
    }

    /** Imperial text as the app shows miles: "350 ft", "2.4 mi", "18 mi". */
    static String distanceText(long meters) {
        // Always imperial here, while the real service picks units from the request's units
        // parameter or the origin's region.
        double miles = meters / METERS_PER_MILE;
        if (miles < 0.1) {
            return Math.round(meters * 3.28084) + " ft";
        }
        if (miles < 10) {
            return String.format(Locale.US, "%.1f mi", miles);
        }
        return Math.round(miles) + " mi";
    }

    /** "1 min", "25 mins", "1 hour 5 mins", "2 hours". */
    static String durationText(long seconds) {
        long minutes = Math.max(1, Math.round(seconds / 60.0));
        long hours = minutes / 60;
        long rest = minutes % 60;
        String minuteText = rest + (rest == 1 ? " min" : " mins");
        if (hours == 0) {
            return minuteText;
        }
        String hourText = hours + (hours == 1 ? " hour" : " hours");
        return rest == 0 ? hourText : hourText + " " + minuteText;
    }

    private static JsonObject textValue(String text, long value) {
        JsonObject object = new JsonObject();
        object.addProperty("text", text);
        object.addProperty("value", value);
        return object;
    }

    private static JsonObject location(double[] point) {
        JsonObject object = new JsonObject();
        object.addProperty("lat", point[0]);
        object.addProperty("lng", point[1]);
        return object;
    }

    private static JsonObject polyline(String points) {
        JsonObject object = new JsonObject();
        object.addProperty("points", points);
        return object;
    }
}
