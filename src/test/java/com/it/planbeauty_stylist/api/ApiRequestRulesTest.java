/*
 * Checks the requests that ApiService builds and how each of ApiClient's two Retrofits reads the
 * reply, using a local JDK HttpServer as the other end. The server records only the latest
 * request's URI, Content-Type and body, and answers with whatever the test last put in reply.
 * Setup points the api.base.url property at the server's port and clears ApiClient's cached
 * Retrofits so the next getRetrofit or getRetrofitAlt call builds a new one; teardown restores the
 * property and clears them again. The form and parts helpers decode the recorded body into maps so
 * that the fields can be compared.
 */
package com.it.planbeauty_stylist.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.it.planbeauty_stylist.model.profile.StylistApiResponse;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import retrofit2.Response;

/**
 * The exact requests ApiService builds through ApiClient's two Retrofits, against a server that
 * records them, and how each Retrofit reads the reply.
 */
public class ApiRequestRulesTest {

    private HttpServer http;
    private String oldBaseUrl;
    /**
     * The handler writes these on the server's thread and the test reads them after execute
     * returns, hence volatile; reply must be set before the call is made.
     */
    private volatile String uri, contentType, body, reply;

    @Before
    public void startRecorder() throws Exception {
        // Port 0 lets the system choose a free port, and backlog 0 uses the system default; the
        // real port is read back below to build the base URL.
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.createContext("/", exchange -> {
            uri = exchange.getRequestURI().toString();
            contentType = exchange.getRequestHeaders().getFirst("Content-Type");
            // The request body is read in full before the response is sent, so the recorded body
            // is complete when execute returns.
            body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            byte[] out = reply.getBytes(StandardCharsets.UTF_8);
            // The length is declared up front from the encoded bytes, and the status is 200 for
            // every request.
            exchange.sendResponseHeaders(200, out.length);
            exchange.getResponseBody().write(out);
            exchange.close();
        });
        http.start();
        // The previous value is kept so teardown can put it back for whatever runs next.
        oldBaseUrl = System.getProperty("api.base.url");
        System.setProperty("api.base.url", "http://127.0.0.1:" + http.getAddress().getPort() + "/");
        resetApiClient();
    }

    @After
    public void stopRecorder() throws Exception {
        http.stop(0);
        // If there was no earlier value, the property is cleared, because System.setProperty
        // rejects a null value.
        if (oldBaseUrl == null) System.clearProperty("api.base.url");
        else System.setProperty("api.base.url", oldBaseUrl);
        resetApiClient();
    }

    /** ApiClient caches both Retrofits; other tests must build theirs from their own base URL. */
    private static void resetApiClient() throws Exception {
        // Both fields are static, so setting them to null on a null receiver drops the cached
        // instances.
        for (String name : new String[]{"retrofit", "retrofitAlt"}) {
            Field field = ApiClient.class.getDeclaredField(name);
            field.setAccessible(true);
            field.set(null, null);
        }
    }

    @Test
    public void formCallWithTypedReply() throws Exception {
        reply = "{\"success\":\"1\",\"message\":\"\",\"data\":[{\"stylish_id\":\"7\",\"token_key\":\"t9\",\"dailing_code\":\"+44\"}]}";
        Response<StylistApiResponse> response = ApiClient.getRetrofit().create(ApiService.class)
                .login("+44", "7700 900123", "1234", "phone", "", "1", "fcm", "android", "s").execute();

        assertEquals("/webservices/stylisht/login", uri);
        // startsWith allows a charset parameter after the media type.
        assertTrue(contentType, contentType.startsWith("application/x-www-form-urlencoded"));
        // The body is URL-decoded before comparing, so "+44" and the space in the phone number are
        // compared as typed. Map equality ignores field order.
        assertEquals(fields("dial_code", "+44", "phone", "7700 900123", "otp", "1234", "login_type", "phone",
                "social_key", "", "login", "1", "fcm_token", "fcm", "device_type", "android", "ssl", "s"), form(body));
        StylistApiResponse.StylistProfileData data = response.body().getData().get(0);
        assertEquals("1", response.body().getSuccess());
        assertEquals("7", data.getStylishId());
        assertEquals("t9", data.getTokenKey());
        assertEquals("+44", data.getDialCode());
    }

    @Test
    public void formCallWithStringReply() throws Exception {
        reply = "[{\"id\":\"1\",\"name\":\"A\"}]";
        // The alternate Retrofit hands back the raw reply text, compared verbatim below.
        Response<String> response = ApiClient.getRetrofitAlt().create(ApiService.class)
                .getCountries("7", "t9", "s").execute();

        assertEquals("/webservices/users/get_all_countries", uri);
        assertEquals(fields("stylish_id", "7", "token_key", "t9", "ssl", "s"), form(body));
        assertEquals(reply, response.body());
    }

    @Test
    public void multipartCallSkipsMissingFiles() throws Exception {
        reply = "{\"success\":\"1\"}";
        MultipartBody.Part photo = MultipartBody.Part.createFormData("profile_pic", "me.jpg",
                RequestBody.create(MediaType.parse("image/*"), "JPEG"));
        Response<String> response = ApiClient.getRetrofitAlt().create(ApiService.class)
                .submitStylistDetails(text("7"), text("t9"), text("{\"a\":1}"), text("s"), photo, null, null, null, null)
                .execute();

        // The submit=ok query is part of the endpoint itself, not something the caller supplied.
        assertEquals("/webservices/stylishservices/update_stylist_details?submit=ok", uri);
        assertTrue(contentType, contentType.startsWith("multipart/form-data; boundary="));
        assertEquals(fields("stylish_id", "7", "token_key", "t9", "stylist_details_json", "{\"a\":1}", "ssl", "s",
                "profile_pic;me.jpg", "JPEG"), parts(body, contentType.substring(contentType.indexOf("boundary=") + 9)));
        assertEquals(reply, response.body());
    }

    private static RequestBody text(String value) {
        return RequestBody.create(MediaType.parse("text/plain"), value);
    }

    private static Map<String, String> fields(String... keysAndValues) {
        Map<String, String> map = new LinkedHashMap<>();
        // The arguments alternate between key and value, so an odd count throws at keysAndValues[i
        // + 1].
        for (int i = 0; i < keysAndValues.length; i += 2) map.put(keysAndValues[i], keysAndValues[i + 1]);
        return map;
    }

    private static Map<String, String> form(String body) {
        Map<String, String> map = new LinkedHashMap<>();
        for (String pair : body.split("&")) {
            // A split limit of 2 keeps any '=' inside the value; URLDecoder turns '+' into a space
            // and "%2B" into '+'.
            String[] kv = pair.split("=", 2);
            map.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8), URLDecoder.decode(kv[1], StandardCharsets.UTF_8));
        }
        return map;
    }

    /** Part name (";filename" for a file part) to content. */
    private static Map<String, String> parts(String body, String boundary) {
        Map<String, String> map = new LinkedHashMap<>();
        // Group 1 is the part name; group 3 is the filename, present only on file parts.
        Pattern name = Pattern.compile("name=\"([^\"]*)\"(; filename=\"([^\"]*)\")?");
        // The preamble before the first boundary and the closing "--\r\n" after the last one
        // contain no blank line, so the check below skips them.
        for (String chunk : body.split("--" + Pattern.quote(boundary))) {
            int gap = chunk.indexOf("\r\n\r\n");
            if (gap < 0) continue;
            Matcher m = name.matcher(chunk.substring(0, gap));
            assertTrue(chunk, m.find());
            // Content runs from just after the blank line to just before the CRLF that precedes
            // the next boundary, so a chunk ending in "\r\n\r\ns\r\n" yields "s".
            map.put(m.group(3) == null ? m.group(1) : m.group(1) + ";" + m.group(3),
                    chunk.substring(gap + 4, chunk.length() - 2));
        }
        return map;
    }
}
