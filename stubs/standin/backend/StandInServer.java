// Stand-in for the app's backend, which can't be had: the salon API (api.base.url, by default
// https://salon-api.example/), the calendar page (calendar.base.url, https://salon-calendar.example/)
// and the directions service (maps.base.url, https://maps.googleapis.com/), all served on one
// localhost port by the JDK's built-in HTTP server, with state in memory (see State and seed.json).
// Besides those paths it serves what its answers link to: uploaded files (uploads/...), plain
// generated pictures for services and customers (img/...) and the stylist profile link (stylist/<id>).
// The SMS gateway is not rebuilt: each code "sent" is written to System.out and to log().
package standin.backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import javax.imageio.ImageIO;

public final class StandInServer {

    private static final String CALENDAR_PATH = "webservices/stylishservices/get_stylisht_calanderview";
    private static final String DIRECTIONS_PATH = "maps/api/directions/json";

    private final HttpServer server;
    private final List<String> log = Collections.synchronizedList(new ArrayList<>());
    private final State state;
    private final Api api;
    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();

    private StandInServer(int port) throws IOException {
        state = new State(log);
        api = new Api(state);
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::serve);
        server.start();
    }

    /** Starts a server with fresh seed state on the port; 0 picks a free one. */
    public static StandInServer start(int port) {
        try {
            return new StandInServer(port);
        } catch (IOException e) {
            throw new IllegalStateException("The stand-in backend could not start on port " + port, e);
        }
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /** "http://127.0.0.1:PORT/", the value for api.base.url, maps.base.url and calendar.base.url. */
    public String baseUrl() {
        return "http://127.0.0.1:" + port() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    /**
     * What the server "sent" so far, oldest first. Each one-time code is one line:
     * "SMS to &lt;dial code&gt; &lt;phone&gt;: your verification code is NNNN".
     */
    public List<String> log() {
        synchronized (log) {
            return new ArrayList<>(log);
        }
    }

    public static void main(String[] args) {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        StandInServer server = start(port);
        System.out.println("Stand-in backend listening on " + server.baseUrl());
    }

    private void serve(HttpExchange exchange) throws IOException {
        try {
            Request r = new Request(exchange, baseUrl());
            synchronized (state) {
                respond(exchange, r);
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(exchange, 500, "application/json; charset=utf-8",
                    gson.toJson(Api.answer("0", "Server error: " + e, null)).getBytes(StandardCharsets.UTF_8));
        } finally {
            exchange.close();
        }
    }

    private void respond(HttpExchange exchange, Request r) throws IOException {
        JsonObject answer = api.handle(r);
        if (answer != null) {
            System.out.println("[stand-in backend] " + r.path + " -> " + answer.get("success").getAsString());
            sendJson(exchange, 200, answer);
        } else if (r.path.equals(DIRECTIONS_PATH)) {
            // Only the origin and destination parameters reach the route here, so a key or any
            // other query parameter the app sends is ignored; Google's Directions API, by
            // contrast, refuses a request that lacks a valid key.
            sendJson(exchange, 200, Directions.route(r.text("origin"), r.text("destination")));
        } else if (r.path.equals(CALENDAR_PATH)) {
            calendar(exchange, r);
        } else if (r.path.startsWith("stylist/")) {
            profilePage(exchange, r, r.path.substring("stylist/".length()));
        } else if (state.uploads.containsKey(r.path)) {
            State.Upload upload = state.uploads.get(r.path);
            send(exchange, 200, upload.contentType, upload.bytes);
        } else if (r.path.matches("img/(service|customer)/[A-Za-z0-9_-]+\\.png")) {
            send(exchange, 200, "image/png", picture(r.path));
        } else {
            sendJson(exchange, 404, Api.answer("0", "Unknown path " + r.path, null));
        }
    }

    /**
     * The calendar WebView page: the stylist's bookings by date. The app reads a page whose text is
     * JSON with success "0" as a refusal and hides the view, so a bad token is answered that way.
     */
    private void calendar(HttpExchange exchange, Request r) throws IOException {
        State.Stylist stylist = state.stylists.get(r.text("stylish_id"));
        if (stylist == null || stylist.token.isEmpty() || !stylist.token.equals(r.text("token_key"))) {
            sendHtml(exchange, gson.toJson(Api.answer("0", "Your session has expired. Please log in again.", null)));
            return;
        }
        List<State.Booking> bookings = new ArrayList<>();
        for (State.Booking booking : state.bookingsOf(stylist)) {
            if (booking.status != State.REJECTED) {
                bookings.add(booking);
            }
        }
        bookings.sort(Comparator.comparing(b -> b.at));
        StringBuilder html = new StringBuilder();
        html.append("<!DOCTYPE html><html><head><meta charset=\"utf-8\">")
                .append("<meta name=\"viewport\" content=\"width=device-width, initial-scale=1\">")
                .append("<title>Calendar</title></head><body>")
                .append("<h2>").append(escape(stylist.username)).append("</h2>")
                .append("<p>").append(stylist.available ? "Available for new bookings" : "Not available")
                .append("</p>");
        if (bookings.isEmpty()) {
            html.append("<p>No bookings.</p>");
        }
        String day = null;
        for (State.Booking booking : bookings) {
            String bookingDay = booking.at.format(Api.APP_DATE);
            if (!bookingDay.equals(day)) {
                if (day != null) {
                    html.append("</ul>");
                }
                day = bookingDay;
                html.append("<h3>").append(escape(day)).append("</h3><ul>");
            }
            html.append("<li>").append(escape(booking.at.format(Api.APP_TIME))).append(" &ndash; ")
                    .append(escape(booking.service.name)).append(" for ").append(escape(booking.customer.name))
                    .append(", ").append(escape(booking.address))
                    .append(" (#").append(escape(booking.bookingId)).append(", ")
                    .append(escape(Api.statusLabel(booking.status))).append(")</li>");
        }
        if (day != null) {
            html.append("</ul>");
        }
        html.append("</body></html>");
        sendHtml(exchange, html.toString());
    }

    /** The page the stylist's profile link opens: name, place, offered services and portfolio. */
    private void profilePage(HttpExchange exchange, Request r, String id) throws IOException {
        State.Stylist stylist = state.stylists.get(id);
        if (stylist == null) {
            send(exchange, 404, "text/html; charset=utf-8",
                    "<html><body><p>No such stylist.</p></body></html>".getBytes(StandardCharsets.UTF_8));
            return;
        }
        StringBuilder html = new StringBuilder();
        html.append("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>")
                .append(escape(stylist.username)).append("</title></head><body>");
        if (!stylist.photo.isEmpty()) {
            html.append("<img src=\"").append(r.base).append(escape(stylist.photo)).append("\" width=\"120\">");
        }
        html.append("<h2>").append(escape(stylist.username)).append("</h2>");
        JsonObject city = state.cityById(stylist.cityId);
        if (city != null) {
            html.append("<p>").append(escape(city.get("city").getAsString())).append("</p>");
        }
        html.append("<h3>Services</h3><ul>");
        for (State.Service service : state.services.values()) {
            if (Boolean.TRUE.equals(stylist.services.get(service.id))) {
                html.append("<li>").append(escape(service.name)).append(" &ndash; ")
                        .append(escape(state.currencySymbol + Api.amount(service.price))).append("</li>");
            }
        }
        html.append("</ul>");
        if (!stylist.portfolio.isEmpty()) {
            html.append("<h3>Portfolio</h3>");
            for (State.Picture picture : stylist.portfolio) {
                html.append("<img src=\"").append(r.base).append(escape(picture.path)).append("\" width=\"160\"> ");
            }
        }
        html.append("</body></html>");
        sendHtml(exchange, html.toString());
    }

    /** A plain 96x96 picture: a circle on a background, both colours taken from the path. */
    private static byte[] picture(String path) throws IOException {
        int hash = path.hashCode();
        Color background = Color.getHSBColor((hash & 0xff) / 255f, 0.35f, 0.95f);
        Color circle = Color.getHSBColor(((hash >> 8) & 0xff) / 255f, 0.55f, 0.75f);
        BufferedImage image = new BufferedImage(96, 96, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(background);
        g.fillRect(0, 0, 96, 96);
        g.setColor(circle);
        g.fillOval(18, 18, 60, 60);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    private void sendJson(HttpExchange exchange, int code, JsonObject body) throws IOException {
        send(exchange, code, "application/json; charset=utf-8", gson.toJson(body).getBytes(StandardCharsets.UTF_8));
    }

    private static void sendHtml(HttpExchange exchange, String html) throws IOException {
        send(exchange, 200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int code, String contentType, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", contentType);
        exchange.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        }
    }
}
