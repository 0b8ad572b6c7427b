package com.it.planbeauty_stylist.ui.main.phone;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.it.planbeauty_stylist.JobTestSupport;
import com.it.planbeauty_stylist.model.storage.AppPreferences;
import com.it.planbeauty_stylist.ui.main.MainActivity;
import com.planbeautyapp.stylist.R;
import com.theartofdev.edmodo.cropper.CropImageActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/** A freshly signed-up stylist (through the sign-up screen's model) on the main screen. */
public abstract class SignedInSupport extends JobTestSupport {

    /**
     * Set by signUpAndOpenMain. Null before it runs, like main.
     */
    protected String phone;
    protected MainActivity main;

    /** Signs up a new stylist with a code from the stand-in and opens the main screen. */
    protected MainActivity signUpAndOpenMain() throws Exception {
        phone = freshPhone();
        signUpStylist(phone, "Ann Test", "ann@example.com");
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        return main;
    }

    /**
     * Idles the main looper first so pending fragment transactions are committed. Returns the
     * fragment in the main container, or null if there is none.
     */
    protected Fragment shown() {
        shadowOf(Looper.getMainLooper()).idle();
        return main.getSupportFragmentManager().findFragmentById(R.id.flContainerMain);
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The stand-in's answer on one of its paths for the signed-in stylist, e.g. its profile as it now stands. */
    protected static JsonObject backend(String path) {
        AppPreferences prefs = AppPreferences.getInstance(RuntimeEnvironment.getApplication());
        // Uses & when the path already carries a query. The id and token come from the preferences
        // sign-up filled, so this only works after signing up.
        String query = (path.contains("?") ? "&" : "?") + "stylish_id=" + prefs.getStylishId() + "&token_key=" + prefs.getUToken();
        try (InputStream in = new URL(server.baseUrl() + path + query).openStream()) {
            return JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (IOException e) {
            // Turns I/O failures into assertion errors, so callers such as waitFor conditions need
            // not handle a checked exception.
            throw new AssertionError(e);
        }
    }

    protected static JsonObject backendProfile() {
        // The detail answer wraps the profile in a data array. An empty array fails here.
        return backend("webservices/stylishservices/get_stylish_detail").getAsJsonArray("data").get(0).getAsJsonObject();
    }

    /** In the picker the host opened, searches and picks the one entry left, which must be the expected one. */
    protected static void pick(Fragment host, String search, String expected) {
        // The picker is a child fragment that exists only after the host's transaction runs, so
        // the wait comes before reading its view.
        waitFor(() -> host.getChildFragmentManager().findFragmentByTag("CountryStateFragment") != null);
        View picker = host.getChildFragmentManager().findFragmentByTag("CountryStateFragment").getView();
        RecyclerView list = picker.findViewById(R.id.recyclerView);
        // Searches only after the list has loaded. Otherwise the filter would run against an empty
        // list.
        waitFor(() -> list.getAdapter().getItemCount() > 0);
        ((EditText) picker.findViewById(R.id.etSearch)).setText(search);
        // Needs exactly one match whose bound row shows the expected title. A search matching
        // several entries never passes.
        waitFor(() -> list.getAdapter().getItemCount() == 1 && list.findViewHolderForAdapterPosition(0) != null
                && text(list.findViewHolderForAdapterPosition(0).itemView, R.id.tvTitle).equals(expected));
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The crop screen a fragment just started: a picture is picked there and cropped, the result goes back. */
    protected void cropAPicture() throws Exception {
        // Consumes the last activity started for a result, which must be the crop screen.
        Intent crop = shadowOf(main).getNextStartedActivityForResult().intent;
        File picture = new File(main.getCacheDir(), "gallery.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            // A small real PNG, 40 by 30, so the cropper has a file it can decode.
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ShadowActivity cropper = shadowOf(Robolectric.buildActivity(CropImageActivity.class, crop).setup().get());
        // The cropper starts its own picker. Answering it with the file's Uri plays the gallery's
        // part.
        cropper.receiveResult(cropper.getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(picture)));
        // Hands the cropper's result to the main screen under the crop intent, so the fragment's
        // handler matches its own request.
        shadowOf(main).receiveResult(crop, cropper.getResultCode(), cropper.getResultIntent());
    }
}
