/*
 * Fetches country, state and city lists for a picker and supplies the picker's title, subtitle and
 * footer strings. Countries can come from a cached copy; all other lists come through
 * remoteService. Each network load checks connectivity, hands any in-flight request to cancelCall,
 * stores the new call in the shared pendingCall field, fires the loading callback and enqueues the
 * call. The string body is then parsed into the matching response class and its list goes to the
 * result callback. The state list depends on the country given at construction and the city list
 * on the state given there, so one instance serves one country/state context.
 */
package com.it.planbeauty_stylist.picker;

import android.content.Context;

import com.it.planbeauty_stylist.base.mvp.BaseRepository;
import com.it.planbeauty_stylist.callbacks.ErrorCallback;
import com.it.planbeauty_stylist.callbacks.MarkerFactory;
import com.it.planbeauty_stylist.callbacks.ResultCallback;
import com.it.planbeauty_stylist.callbacks.VoidCallback;
import com.it.planbeauty_stylist.model.profile.CityListResponse;
import com.it.planbeauty_stylist.model.profile.CountryListResponse;
import com.it.planbeauty_stylist.model.profile.StateListResponse;
import com.planbeautyapp.stylist.R;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Loads countries, states and cities from the remote service.
 */
class LocationRepository extends BaseRepository implements LocationDataSource {

    /**
     * Picker mode chosen by the caller; it is stored unchanged and only read back through getType.
     */
    private final int type;

    /**
     * Country whose code drives loadStates and whose name is the state subtitle; it is never
     * null-checked, so callers of those two methods must supply it.
     */
    private final CountryListResponse.CountryInfo countryCode;

    /**
     * Single slot shared by all three loads: starting any load hands the previous call to
     * cancelCall before replacing it, so only the most recent request is tracked.
     */
    private Call<String> pendingCall;

    private final StateListResponse.StateInfo stateRequest;

    LocationRepository(Context context, int type, CountryListResponse.CountryInfo countryCode, StateListResponse.StateInfo stateRequest) {
        super(context);
        MarkerFactory.create();
        this.type = type;
        this.countryCode = countryCode;
        // A missing state is replaced by an empty StateInfo so loadCities and getCityFooter never
        // dereference null; the id and name they then use are whatever StateInfo holds by default.
        if (stateRequest == null) {
            this.stateRequest = new StateListResponse.StateInfo();
        } else {
            this.stateRequest = stateRequest;
        }
    }


    @Override
    public String getStateSubtitle() {
        return countryCode.getName();
    }

    @Override
    public String getRegionTitle() {
        return context.getString(R.string.error_select_region_error);
    }

    @Override
    public String getCityTitle() {
        return context.getString(R.string.label_select_city);
    }

    @Override
    public String getCountryTitle() {
        return context.getString(R.string.label_select_country);
    }

    @Override
    public void loadCountries(boolean isCache, VoidCallback loadingCallback, ResultCallback<List<CountryListResponse.CountryInfo>> resultCallback, ErrorCallback errorCallback) {
        // The cached path returns synchronously, with no connectivity check, no loading callback
        // and no network call; only countries have this option.
        if (isCache) {
            resultCallback.onResult(loadCountries(context));
        } else {
            // When handleNoInternet returns true the load stops before pendingCall or the loading
            // callback is touched; reporting is left to that helper, which receives errorCallback.
            if (handleNoInternet(errorCallback)) {
                return;
            }

            cancelCall(pendingCall);
            pendingCall = remoteService.getCountries(userCache.getStylishId(), userCache.getUToken(), "key1");
            // The loading callback fires after the call is built but before it is enqueued, so
            // progress is shown before any response can arrive.
            loadingCallback.invoke();
            pendingCall.enqueue(new Callback<String>() {
                @Override
                public void onResponse(Call<String> call, final Response<String> responses) {

                    CountryListResponse response = (CountryListResponse) parseResponse(responses.body(), CountryListResponse.class, errorCallback);
                    boolean success = checkSuccess(response, errorCallback);
                    // Results are delivered only when parsing produced an object and checkSuccess
                    // accepted it; otherwise nothing reaches resultCallback, and any error
                    // reporting is left to those two helpers, which both receive errorCallback.
                    if (response != null && success) {
                        List<CountryListResponse.CountryInfo> countries = response.getCountries();
                        resultCallback.onResult(countries);
                    }
                }

                @Override
                public void onFailure(Call<String> call, Throwable throwable) {
                    // Transport failures, including a call cancelled by a newer load (Retrofit
                    // reports cancellation through onFailure), go to handleError.
                    handleError(call, throwable, errorCallback);
                }
            });
        }
    }

    @Override
    public void loadCities(VoidCallback loadingCallback, ResultCallback<List<CityListResponse.CityInfo>> resultCallback, ErrorCallback errorCallback) {
        if (handleNoInternet(errorCallback)) {
            return;
        }

        cancelCall(pendingCall);
        // Sends the state id from the constructor argument or, when none was given, from the empty
        // default StateInfo.
        pendingCall = remoteService.getCities(stateRequest.getStateId(), userCache.getStylishId(), userCache.getUToken(), "key1");
        loadingCallback.invoke();
        pendingCall.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, final Response<String> responses) {

                CityListResponse response = (CityListResponse) parseResponse(responses.body(), CityListResponse.class, errorCallback);
                boolean success = checkSuccess(response, errorCallback);
                if (response != null && success) {
                    List<CityListResponse.CityInfo> cities = response.getCities();
                    resultCallback.onResult(cities);
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable throwable) {
                handleError(call, throwable, errorCallback);
            }
        });
    }

    @Override
    public void loadStates(VoidCallback loadingCallback, ResultCallback<List<StateListResponse.StateInfo>> resultCallback, ErrorCallback errorCallback) {
        if (handleNoInternet(errorCallback)) {
            return;
        }

        cancelCall(pendingCall);
        // Needs a non-null countryCode; its code selects which country's states are requested.
        pendingCall = remoteService.getStates(userCache.getStylishId(), userCache.getUToken(), countryCode.getCode(), "key1");
        loadingCallback.invoke();
        pendingCall.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, final Response<String> responses) {

                StateListResponse response = (StateListResponse) parseResponse(responses.body(), StateListResponse.class, errorCallback);
                boolean success = checkSuccess(response, errorCallback);
                if (response != null && success) {
                    List<StateListResponse.StateInfo> states = response.getStates();
                    resultCallback.onResult(states);
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable throwable) {
                handleError(call, throwable, errorCallback);
            }
        });
    }

    @Override
    public int getType() {
        return type;
    }

    @Override
    public String getStateTitle() {
        return context.getString(R.string.label_select_state);
    }

    @Override
    public String getCityFooter() {
        // The city list footer shows the state's name, taken from the same stateRequest whose id
        // loadCities sends.
        return stateRequest.getStateName();
    }

}
