/*
 * Shared base for data repositories: it holds the Retrofit services, Gson and the user preferences
 * store, and turns network, parsing and server-status problems into ErrorCallback calls. The
 * helpers cover each stage of a request: handleNoInternet before sending, parseResponse for raw
 * JSON, checkSuccess on the parsed ApiStatus, handleError for transport failures and cancelCall to
 * abort. The same object implements AppHelper for presenters. It also reads the bundled country
 * list and writes a downloaded stylist profile into the preferences store, resolving the country
 * through that list.
 */
package com.it.planbeauty_stylist.base.mvp;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.it.planbeauty_stylist.core.Logger;
import com.it.planbeauty_stylist.base.ApiStatus;
import com.it.planbeauty_stylist.callbacks.ErrorCallback;
import com.it.planbeauty_stylist.model.profile.AccountInfo;
import com.it.planbeauty_stylist.model.profile.CountryListResponse;
import com.it.planbeauty_stylist.model.profile.StylistApiResponse;
import com.it.planbeauty_stylist.model.storage.AppPreferences;
import com.it.planbeauty_stylist.api.ApiClient;
import com.it.planbeauty_stylist.api.ApiService;
import com.it.planbeauty_stylist.ui.launcher.LauncherActivity;
import com.it.planbeauty_stylist.utils.DeviceUtils;
import com.it.planbeauty_stylist.utils.NetworkUtils;
import com.it.planbeauty_stylist.utils.StringUtils;
import com.planbeautyapp.stylist.R;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.StringWriter;
import java.io.UnsupportedEncodingException;
import java.io.Writer;
import java.lang.reflect.Type;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;

public abstract class BaseRepository implements AppHelper {

    // region Data members
    private static final String TAG = BaseRepository.class.getSimpleName();

    protected final ApiService remoteService = ApiClient.getRetrofitAlt().create(ApiService.class);
    protected final ApiService localService = ApiClient.getRetrofit().create(ApiService.class);
    protected final Gson gson = new Gson();
    protected final Context context;
    protected final AppPreferences userCache;
    /**
     * Pattern #0.00 always gives two decimals and no grouping, so 5f becomes 5.00 and 1234.5
     * becomes 1234.50; the field is static, so every repository shares one instance.
     */
    private static final NumberFormat currencyFormat = new DecimalFormat("#0.00");

    // endregion

    public BaseRepository(Context context) {
        this.context = context;
        // The preferences store receives the application context; the passed context stays in
        // context for strings, network checks and the token dialog.
        userCache = AppPreferences.getInstance(context.getApplicationContext());

    }

    // region Helper Methods

    protected final RequestBody createTextPart(final String partString) {
        return RequestBody.create(MediaType.parse("text/plain"), partString);
    }

    /**
     * If the path has no existing file, null is returned instead of a part, so callers must check
     * the result before adding it to a request.
     */
    protected final MultipartBody.Part createFilePartFromPath(final String filePath, final String partName) {
        File file = new File(StringUtils.nullToEmpty(filePath));

        if (!file.exists()) {
            return null;
        }

        return MultipartBody.Part.createFormData(partName, file.getName(), RequestBody.create(MediaType.parse("image/*"), file));

    }

    protected final MultipartBody.Part createFilePart(final File imageFile, final String partName) {
        if (null == imageFile) {
            return null;
        }

        return MultipartBody.Part.createFormData(partName, imageFile.getName(),
                RequestBody.create(MediaType.parse("image/*"), imageFile));

    }

    /**
     * A Gson failure, such as malformed JSON or a type mismatch, is logged and reported with the
     * server error message, and null is returned, so callers should treat null as already
     * reported.
     */
    protected final <T> T parseResponse(String response, Type type, ErrorCallback callback) {
        try {
            return gson.fromJson(response, type);
        } catch (Exception ex) {
            Logger.logException(TAG, ex);
            callback.onError(false, false, true, getServerErrorMessage());
            return null;
        }
    }

    /**
     * Returns true after reporting the network error message when there is no connection, so the
     * caller can return early; otherwise returns false and reports nothing.
     */
    protected boolean handleNoInternet(@NonNull ErrorCallback callback) {
        if (isNetworkUnavailable()) {
            callback.onError(true, false, false, getNetworkErrorMessage());
            return true;
        }
        return false;
    }

    protected final <T> boolean checkSuccess(final ApiStatus model, ErrorCallback callback) {
        // Only the exact string "1" counts as success, so an absent field (empty via ApiResponse),
        // "0" or "true" all fail. A null model reports the server message; any other failure
        // reports getErrorMessage(model).
        if (model == null || !"1".equals(model.getSuccess())) {
            callback.onError(false, false, true, (model == null ?
                    getServerErrorMessage() :
                    getErrorMessage(model)));
            return false;
        }

        return true;
    }

    protected final <T> void cancelCall(Call<T> call) {
        if (null != call) {
            call.cancel();
        }
    }

    @SuppressWarnings({"rawtypes", "unsed"})
    protected final void handleError(Call call, Throwable ex, ErrorCallback callback) {
        Logger.logException(TAG, ex);

        // call.isCanceled() is passed as the second flag, so a failure that follows cancelCall
        // carries that fact to the callback.
        callback.onError(false, call.isCanceled(), false, getServerErrorMessage());
    }

    protected final void handleFailure(ApiStatus model, ErrorCallback callback) {
        final String errorMessage = getErrorMessage(model);

        Logger.logMessage(TAG, errorMessage);
        callback.onError(false, false, true, errorMessage);

    }

    protected final <T> String getErrorMessage(ApiStatus model) {
        // A message of "  Invalid code  " yields "Invalid code", while a null model or a message
        // of only spaces yields the generic server error. getMessage() must not return null;
        // ApiResponse ensures this.
        return model == null || model.getMessage().trim().isEmpty() ?
                getServerErrorMessage() : model.getMessage().trim();
    }

    protected final String getSuccessCode(ApiStatus request) {
        return request != null ? request.getSuccess() : "0";
    }

    // endregion

    // region Overrides

    @Override
    public void clearUserData() {
        userCache.logout();
    }

    @Override
    public boolean isNetworkConnected() {
        return NetworkUtils.isNetworkAvailable(context);
    }

    @Override
    public boolean isNetworkUnavailable() {
        return !NetworkUtils.isNetworkAvailable(context);
    }

    @Override
    public String getNetworkErrorMessage() {
        return context.getString(R.string.error_internet_issue);
    }

    public String getServerErrorMessage() {
        return context.getString(R.string.error_server_issue);
    }

    @Override
    public String formatCurrency(String currencySymbol, Float data) {
        // A null amount returns a dedicated error string; otherwise the symbol is prefixed with no
        // space, so "$" and 12.5f give "$12.50".
        if (data == null) {
            return context.getString(R.string.error_currency_concat_null_amount);
        } else {
            try {
                return currencySymbol + currencyFormat.format(data);
            } catch (Exception ex) {
                return currencySymbol + data;
            }
        }
    }

    @Override
    public String formatCurrency(String currencySymbol, String data) {
        if (data == null) {
            return context.getString(R.string.error_currency_concat_null_amount);
        } else {
            try {
                // The text is parsed as a double first: "7.5" gives symbol plus "7.50", while
                // "abc" throws NumberFormatException and the catch returns symbol plus "abc"
                // unchanged.
                return currencySymbol + currencyFormat.format(Double.parseDouble(data));
            } catch (Exception ex) {
                return currencySymbol + data;
            }
        }
    }

    public void showTokenExpiredDialog() {
        // User data is cleared on the calling thread before the dialog is posted, so the session
        // is gone even if the dialog never appears.
        clearUserData();

        DeviceUtils.runOnMainThread(TAG, () -> {
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setMessage(R.string.msg_token_expired_login_again);
            builder.setPositiveButton(R.string.label_ok, (dialog, which) -> {

                // Only an Activity context relaunches LauncherActivity and finishes the current
                // screen; with any other context, OK just closes the dialog.
                if (context instanceof Activity) {
                    context.startActivity(new Intent(this.context, LauncherActivity.class));
                    ((Activity) context).finish();
                }
            });
            builder.setCancelable(false);

            builder.create().show();

        });

    }
    // endregion

    protected List<CountryListResponse.CountryInfo> loadCountries(final Context applicationContext) {
        // The raw countries resource is copied into a StringWriter in 1024-character chunks, then
        // parsed as a JSON array; it is read again on every call, including each findCountry
        // lookup.
        Writer writer = new StringWriter();
        char[] buffer = new char[1024];
        try {
            InputStream is = applicationContext.getResources().openRawResource(R.raw.countries);
            try {
                Reader reader;
                // StandardCharsets exists only from API 19, so older devices look up UTF-8 by
                // name.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    reader = new BufferedReader(new InputStreamReader(is, StandardCharsets.UTF_8));
                } else {
                    reader = new BufferedReader(new InputStreamReader(is, Charset.forName("UTF-8")));
                }
                int n;
                while ((n = reader.read(buffer)) != -1) {
                    writer.write(buffer, 0, n);
                }
            } catch (Throwable th) {
                if (is != null) {
                    try {
                        is.close();
                    } catch (Throwable th2) {
                    }
                }
                throw th;
            }
            if (is != null) {
                is.close();
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (IOException e2) {
            e2.printStackTrace();
        }
        // If the text read is not a complete JSON array, the JSONArray constructor below throws
        // and an empty list is returned.
        final String jsonStr = StringUtils.nullToEmpty(writer.toString());

        final List<CountryListResponse.CountryInfo> countriesList = new ArrayList<>();
        try {
            JSONArray jArray = new JSONArray(jsonStr);
            int tempLength = jArray.length();
            // Each element needs string keys name, alpha-2 and phone-code; a missing key throws
            // JSONException, which ends the loop and keeps the countries built so far.
            for (int i = 0; i < tempLength; i++) {
                final CountryListResponse.CountryInfo countryOption = new CountryListResponse.CountryInfo();
                JSONObject jsonObject = jArray.getJSONObject(i);

                // NameNoOp receives the element's index as text, so the first country gets "0" and
                // the second "1".
                countryOption.setNameNoOp(String.valueOf(i));
                countryOption.setName(jsonObject.getString("name"));
                countryOption.setCode(jsonObject.getString("alpha-2"));
                countryOption.setPhoneCode(jsonObject.getString("phone-code"));
                countriesList.add(countryOption);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return countriesList;
    }

    protected void saveProfile(StylistApiResponse.StylistProfileData profileData) {
        userCache.saveWorkArea(profileData.getWorkLocation());
        userCache.setKey(profileData.getGoogleApiKey());
        AccountInfo accountInfo = userCache.getDetailsStore().getAccountInfo();
        // Stored account info is reused so fields not set here keep their values; a new
        // AccountInfo is made when none is stored.
        accountInfo = accountInfo != null ? accountInfo : new AccountInfo();
        // The name falls back to the username when it is empty, so name "" with username
        // "stylist01" saves "stylist01".
        accountInfo.setFullName(StringUtils.isNotEmpty(profileData.getName()) ? profileData.getName() : profileData.getUsername());
        accountInfo.setAddress(profileData.getAddress());
        accountInfo.setEmailAddress(profileData.getEmail());
        accountInfo.setImagePath(profileData.getProfilePic());
        accountInfo.setPhone(profileData.getPhone());
        accountInfo.setCountry(findCountry(profileData.getCountryCode(), profileData.getDialCode()));
        userCache.getDetailsStore().saveAccountInfo(accountInfo);
        userCache.getDetailsStore().setUpdated(profileData.isDetailsUpdated());
    }

    protected CountryListResponse.CountryInfo findCountry(@NonNull String countryCode, @Nullable String dialCode) {
        List<CountryListResponse.CountryInfo> countryList = loadCountries(context);
        int size = countryList.size();
        for (int i = 0; i < size; i++) {
            if (countryList.get(i).getCode().equalsIgnoreCase(countryCode)) {
                return countryList.get(i);
            }
        }
        // When no code matches case-insensitively ("us" matches "US"), a new CountryInfo keeps the
        // given code and dial code with empty names, so the result is never null.
        CountryListResponse.CountryInfo countryOption = new CountryListResponse.CountryInfo();
        countryOption.setCode(countryCode);
        countryOption.setPhoneCode(dialCode);
        countryOption.setName("");
        countryOption.setNameNoOp("");
        return countryOption;
    }
}
