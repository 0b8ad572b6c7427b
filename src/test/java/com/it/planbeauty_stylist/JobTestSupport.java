package com.it.planbeauty_stylist;

import static org.robolectric.Shadows.shadowOf;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.os.Looper;

import com.it.planbeauty_stylist.model.profile.StylistApiResponse;
import com.it.planbeauty_stylist.ui.launcher.signup.SignUpModelContract;

import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.util.List;
import java.util.Random;
import java.util.function.BooleanSupplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import standin.backend.StandInServer;

/**
 * Runs the app's own classes under Robolectric against one stand-in backend for the whole run;
 * the app reaches it through the base-URL settings. Each test starts with fresh app singletons.
 */
@RunWith(ManifestProvidersTestRunner.class)
public abstract class JobTestSupport {

    /**
     * Static: the first test starts the backend, and every later test in the same class loader
     * reuses it.
     */
    protected static StandInServer server;

    /**
     * Runs before the fields of the test class are set, so that they see the fresh app singletons.
     * A test class with its own Robolectric configuration runs in its own sandbox, with its own
     * backend: the settings are pointed at this sandbox's backend for each test.
     */
    protected JobTestSupport() {
        try {
            if (server == null) {
                // Port 0 lets the system choose a free port; baseUrl() reports it.
                server = StandInServer.start(0);
                // Retrofit picks its platform once, from the VM name: as on a device, its callbacks
                // then run on the main looper rather than on OkHttp's threads.
                String vmName = System.getProperty("java.vm.name");
                System.setProperty("java.vm.name", "Dalvik");
                // The true flag forces the static initializer to run now, while the VM name reads
                // "Dalvik".
                Class.forName("retrofit2.Platform", true, JobTestSupport.class.getClassLoader());
                // Put back at once, so that nothing else sees the changed name.
                System.setProperty("java.vm.name", vmName);
            }
            // Set for every test, not only the first: the singletons and clients cleared below
            // read these again when they are rebuilt.
            System.setProperty("api.base.url", server.baseUrl());
            System.setProperty("maps.base.url", server.baseUrl());
            System.setProperty("calendar.base.url", server.baseUrl());
            // Process-wide singletons would otherwise keep the previous test's application.
            reset("com.it.planbeauty_stylist.model.storage.AppPreferences", "instance");
            reset("com.it.planbeauty_stylist.model.storage.DetailsStoreProvider", "detailsStore");
            reset("com.it.planbeauty_stylist.utils.ProgressDialogUtils", "dialog");
            reset("com.it.planbeauty_stylist.utils.SessionValidationTask", "instance");
            resetClients();
        } catch (Exception e) {
            // A reflection failure stops the test's construction, with the cause attached.
            throw new IllegalStateException(e);
        }
    }

    /** From here on the app's requests go to a path the backend does not know: it answers them with 404. */
    protected static void backendAnswersNotFound() throws Exception {
        // A base URL must end in "/"; "missing/" keeps that and puts every path under a prefix the
        // backend does not serve.
        System.setProperty("api.base.url", server.baseUrl() + "missing/");
        System.setProperty("maps.base.url", server.baseUrl() + "missing/");
        resetClients();
    }

    /** The Retrofits are cached: the next request builds one from the base URLs as they are now. */
    protected static void resetClients() throws Exception {
        reset("com.it.planbeauty_stylist.api.ApiClient", "retrofit");
        reset("com.it.planbeauty_stylist.api.ApiClient", "retrofitAlt");
        reset("com.it.planbeauty_stylist.api.PlacesApiClient", "retrofit");
    }

    /**
     * Only static fields: set(null, null) clears the class's own value, so the next use builds it
     * anew. A renamed field throws NoSuchFieldException.
     */
    private static void reset(String className, String fieldName) throws Exception {
        Field field = Class.forName(className).getDeclaredField(fieldName);
        field.setAccessible(true);
        field.set(null, null);
    }

    /** A phone number no stylist has yet, so that each test has a stylist of its own. */
    protected static String freshPhone() {
        // 10000000 plus a value in [0, 90000000) is always eight digits, 10000000 to 99999999, so
        // the result is "55" and eight digits, ten characters in all.
        return "55" + (10000000 + new Random().nextInt(90000000));
    }

    /**
     * Signs a stylist up with the code the backend sent, through the sign-up screen's own model,
     * which keeps the session as the screen does.
     */
    protected static void signUpStylist(String phone, String name, String email) throws Exception {
        Constructor<?> constructor = Class.forName("com.it.planbeauty_stylist.ui.launcher.signup.SignUpModel")
                .getDeclaredConstructor(Context.class);
        constructor.setAccessible(true);
        SignUpModelContract model = (SignUpModelContract) constructor.newInstance(RuntimeEnvironment.getApplication());
        StylistApiResponse.StylistProfileData data = new StylistApiResponse.StylistProfileData();
        data.setUsername(name);
        data.setDialCode("+1");
        data.setPhone(phone);
        data.setEmail(email);
        data.setCountryCode("US");
        String[] outcome = new String[1];
        // The success callback only means a code was sent. An error message overwrites outcome
        // instead.
        model.register(data, () -> { }, message -> outcome[0] = "sent", (a, b, c, message) -> outcome[0] = message);
        waitFor(() -> outcome[0] != null);
        assertEquals("sent", outcome[0]);
        model.registerWithOtp(data, lastCodeFor(phone), () -> { }, message -> outcome[0] = "ok",
                (a, b, c, message) -> outcome[0] = message);
        // outcome still reads "sent" from the first step; the wait ends when success or an error
        // message replaces it.
        waitFor(() -> "ok".equals(outcome[0]) || !"sent".equals(outcome[0]));
        assertEquals("ok", outcome[0]);
    }

    /** Runs the main looper until the condition holds, while the backend answers on its own threads. */
    protected static void waitFor(BooleanSupplier condition) {
        // Fifteen seconds of wall-clock time. Each round runs queued main-looper work, checks the
        // condition, then sleeps 20 ms so the backend's threads can answer.
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        throw new AssertionError("condition not met in time");
    }

    /** The last one-time code the backend "sent" to this phone number, read from its log. */
    protected static String lastCodeFor(String phone) {
        List<String> log = server.log();
        // The phone is quoted, so that "+" and similar characters match literally.
        Pattern pattern = Pattern.compile(Pattern.quote(phone) + ": your verification code is (\\d+)");
        // Newest entry first: a number sent several codes gets the last one.
        for (int i = log.size() - 1; i >= 0; i--) {
            Matcher matcher = pattern.matcher(log.get(i));
            if (matcher.find()) return matcher.group(1);
        }
        throw new AssertionError("no code sent to " + phone);
    }
}
