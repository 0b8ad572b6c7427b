/*
 * Base for the wizard tests: it signs up a new stylist, lets LauncherActivity start
 * StylistDetailsActivity, and builds that activity from the intent the launcher started, keeping
 * the controller so tests can recreate it. The helpers act on whatever fragment sits in
 * flStylistInfo and idle the main looper around reads and clicks, so fragment transactions and
 * posted work have run. The fill helpers supply accepted data for each step, and reach chains them
 * with Next. The crop round trip, list layout, the backend's answers and reads of its private
 * state through reflection complete the set.
 */
package com.it.planbeauty_stylist.ui.stylistdetails;

import static org.junit.Assert.assertNotSame;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.it.planbeauty_stylist.JobTestSupport;
import com.it.planbeauty_stylist.model.storage.AppPreferences;
import com.it.planbeauty_stylist.model.storage.DetailsStore;
import com.it.planbeauty_stylist.ui.launcher.LauncherActivity;
import com.it.planbeauty_stylist.ui.stylistdetails.account.AccountInfoFragment;
import com.it.planbeauty_stylist.ui.stylistdetails.education.EducationInfoFragment;
import com.it.planbeauty_stylist.ui.stylistdetails.licence.ProfessionInfoFragment;
import com.planbeautyapp.stylist.R;
import com.theartofdev.edmodo.cropper.CropImageActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;

/** A stylist just signed up through the sign-up model, in the details wizard the launcher opens. */
public abstract class StylistDetailsSupport extends JobTestSupport {

    protected String phone;
    /**
     * The activity under test, which all helpers read; a test that calls
     * wizardController.recreate() must store the new instance here.
     */
    protected StylistDetailsActivity wizard;
    /**
     * Kept from openWizard so a test can drive lifecycle changes such as recreate.
     */
    protected ActivityController<StylistDetailsActivity> wizardController;

    /** Signs up with a code from the stand-in, as the sign-up screen does; the model keeps the session. */
    protected static String signUp() throws Exception {
        String phone = freshPhone();
        signUpStylist(phone, "Eva Test", "eva@example.com");
        return phone;
    }

    /** A fresh stylist in the wizard the launcher opens for an incomplete profile, on its first step. */
    protected StylistDetailsActivity openWizard() throws Exception {
        phone = signUp();
        // The launcher chooses where to go on its own, so the test waits for a start whose
        // component is the wizard.
        LauncherActivity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        ComponentName details = new ComponentName(launcher, StylistDetailsActivity.class);
        // A one-element array lets the lambda store the intent it found, since a lambda cannot
        // assign a local variable.
        Intent[] started = new Intent[1];
        // getNextStartedActivity consumes each start it returns, so starts of other screens are
        // dropped while waiting.
        waitFor(() -> (started[0] = shadowOf(launcher).getNextStartedActivity()) != null && details.equals(started[0].getComponent()));
        // Built from the launcher's own intent so the wizard sees the same extras; setup() takes
        // it through create, start and resume.
        wizardController = Robolectric.buildActivity(StylistDetailsActivity.class, started[0]).setup();
        wizard = wizardController.get();
        idle();
        return wizard;
    }

    /** Whether the wizard started the screen since the last look (other starts are passed over). */
    protected boolean opened(Class<?> screen) {
        // The loop drains started activities up to the first match, so a screen is reported once;
        // a start with no component is skipped.
        for (Intent started; (started = shadowOf(wizard).getNextStartedActivity()) != null; ) {
            if (started.getComponent() != null && screen.getName().equals(started.getComponent().getClassName())) return true;
        }
        return false;
    }

    protected Fragment step() {
        // Idling first lets pending fragment transactions commit, so the container holds the
        // current step.
        idle();
        return wizard.getSupportFragmentManager().findFragmentById(R.id.flStylistInfo);
    }

    protected String title() {
        return ((TextView) wizard.findViewById(R.id.tvPageTitle)).getText().toString();
    }

    protected void click(int id) {
        // requireView throws if the step has no view yet; idling after the click runs what the
        // click posted, such as a step change.
        step().requireView().findViewById(id).performClick();
        idle();
    }

    protected void type(int layoutId, String text) {
        ((TextInputLayout) step().requireView().findViewById(layoutId)).getEditText().setText(text);
    }

    protected String field(int layoutId) {
        return ((TextInputLayout) step().requireView().findViewById(layoutId)).getEditText().getText().toString();
    }

    protected static void grantStorageAndCamera() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
    }

    /** Account step: an avatar through the cropper and an address (name and email come from sign-up). */
    protected void fillAccount() throws Exception {
        // Permissions are granted before the avatar button is clicked, so the app's permission
        // check passes in the test.
        grantStorageAndCamera();
        click(R.id.fabChooseAvatar);
        // The avatar button starts the crop screen, which cropAPicture answers with a generated
        // PNG.
        cropAPicture("avatar");
        type(R.id.tilAddress, "1 Main St");
    }

    /** Licence step: numbers, answers, two positions and one expertise. */
    protected void fillProfession() {
        type(R.id.tilCosmetologyLicenceNumber, "C-100");
        type(R.id.tilDrivingLicenceNumber, "D-200");
        type(R.id.tilSocialSecurityNumber, "123-45-6789");
        // Radio buttons and checkboxes are clicked, not set, so the step's listeners run; the no
        // answer to liability insurance keeps the documents list at three.
        for (int id : new int[]{R.id.rbYesEligibleToWorkInUS, R.id.rbNoHaveLiabilityInsurance, R.id.rbNoConvictedForFelony,
                R.id.rbYesAuthorize, R.id.cbWomenHairStylist, R.id.cbNailTechnician, R.id.cbExperiencePremiumSalons}) {
            click(id);
        }
    }

    /** Education step: school, a graduation date in the past, one event and one language. */
    protected void fillEducation() {
        View form = step().requireView();
        ((EditText) form.findViewById(R.id.etNameAndCityOfCosmetologySchool)).setText("Beauty School, Austin");
        click(R.id.btDateOfGraduation);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePickerDialog months are zero-based, so this is 20 June 2015, well in the past.
        picker.updateDate(2015, 5, 20);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ((EditText) form.findViewById(R.id.etAttendedEvents)).setText("Hair Expo\n");
        RecyclerView languages = form.findViewById(R.id.rvLanguages);
        // Rows exist only after a layout pass; the language at position 3, the fourth row, is
        // ticked.
        layOut(languages);
        languages.findViewHolderForAdapterPosition(3).itemView.findViewById(R.id.cbLanguage).performClick();
    }

    /** Employment step: the employer of each entry shown. */
    protected void fillEmployment(String... employers) {
        RecyclerView rows = step().requireView().findViewById(R.id.rvEmploymentHistory);
        layOut(rows);
        // Only as many rows as employers are filled, so the list must show at least that many, and
        // each row gets the title "Stylist".
        for (int i = 0; i < employers.length; i++) {
            View row = rows.findViewHolderForAdapterPosition(i).itemView;
            ((TextInputLayout) row.findViewById(R.id.tilEmployerName)).getEditText().setText(employers[i]);
            ((TextInputLayout) row.findViewById(R.id.tilEmploymentTitle)).getEditText().setText("Stylist");
        }
    }

    /** Fills the steps before the asked one and moves on to it. */
    protected Fragment reach(Class<? extends Fragment> target) throws Exception {
        // step() is read again on each round, and the loop ends once the target step is shown; any
        // step other than the three named gets the employment fill.
        while (!target.isInstance(step())) {
            Fragment current = step();
            if (current instanceof AccountInfoFragment) fillAccount();
            else if (current instanceof ProfessionInfoFragment) fillProfession();
            else if (current instanceof EducationInfoFragment) fillEducation();
            else fillEmployment("Salon One", "Salon Two");
            click(R.id.btNext);
            // If Next was refused, the same fragment stays, and this check stops the test instead
            // of letting it loop forever.
            assertNotSame(current, step());
        }
        return step();
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static String text(int resId) {
        return RuntimeEnvironment.getApplication().getString(resId);
    }

    protected static AppPreferences prefs() {
        return AppPreferences.getInstance(RuntimeEnvironment.getApplication());
    }

    protected static DetailsStore store() {
        return prefs().getDetailsStore();
    }

    /** Lays the list out on a phone-sized screen, so its rows exist. */
    protected static void layOut(RecyclerView list) {
        // A fixed size of 1080 by 4000 pixels is tall enough for the rows these tests read to be
        // bound, so findViewHolderForAdapterPosition finds them.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
    }

    /** The crop screen the step just started: a picture is picked there and cropped, the result goes back. */
    protected String cropAPicture(String name) throws Exception {
        // This consumes the pending start for result made by the step's button, so it must be
        // called once per click and right after it.
        ShadowActivity.IntentForResult started = shadowOf(wizard).getNextStartedActivityForResult();
        // The file is named per call, so each document gets its own file in the cache directory.
        File picture = new File(wizard.getCacheDir(), name + ".png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            // A 40 by 30 ARGB bitmap written as PNG is the picture the gallery returns.
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The real CropImageActivity is built from the step's intent; the picture request it
        // starts is answered with the file's URI.
        ShadowActivity cropper = shadowOf(Robolectric.buildActivity(CropImageActivity.class, started.intent).setup().get());
        cropper.receiveResult(cropper.getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(picture)));
        // The cropper's result code and intent go back to the wizard as the answer to the original
        // start, and idling lets the step handle them.
        shadowOf(wizard).receiveResult(started.intent, cropper.getResultCode(), cropper.getResultIntent());
        idle();
        // The cropped file's URI is read from the result intent's "cropper.result_uri" extra.
        return cropper.getResultIntent().getParcelableExtra("cropper.result_uri").toString();
    }

    /** A field of the signed-in stylist as the stand-in keeps it (what its answers don't show). */
    protected static Object onBackend(String fieldName) throws Exception {
        // This reads private fields by reflection: the backend's state object, then its stylists
        // map keyed by the saved stylish id, then the asked field of that stylist.
        Object state = read(server, "state");
        Object stylist = ((Map<?, ?>) read(state, "stylists")).get(prefs().getStylishId());
        return read(stylist, fieldName);
    }

    private static Object read(Object owner, String fieldName) throws Exception {
        // getDeclaredField finds only fields declared on that exact class, not inherited ones, and
        // setAccessible lets private fields be read.
        Field field = owner.getClass().getDeclaredField(fieldName);
        field.setAccessible(true);
        return field.get(owner);
    }

    /** The stylist as the stand-in has it now. */
    protected static JsonObject backendProfile() throws Exception {
        // The request uses the token saved at that moment, which is why a test that replaces it
        // restores it before calling this.
        URL url = new URL(server.baseUrl() + "webservices/stylishservices/get_stylish_detail?stylish_id="
                + prefs().getStylishId() + "&token_key=" + prefs().getUToken());
        try (InputStream in = url.openStream()) {
            // The profile is the first element of the answer's data array.
            return JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject()
                    .getAsJsonArray("data").get(0).getAsJsonObject();
        }
    }
}
