/*
 * Supplies the picker with its type code, the titles and subtitles for each list, and asynchronous
 * loads of countries, states and cities. Each load reports through a start callback, a result
 * callback carrying the list, and an error callback.
 */
package com.it.planbeauty_stylist.picker;

import com.it.planbeauty_stylist.base.mvp.AppHelper;
import com.it.planbeauty_stylist.callbacks.ErrorCallback;
import com.it.planbeauty_stylist.callbacks.ResultCallback;
import com.it.planbeauty_stylist.callbacks.VoidCallback;
import com.it.planbeauty_stylist.model.profile.CityListResponse;
import com.it.planbeauty_stylist.model.profile.CountryListResponse;
import com.it.planbeauty_stylist.model.profile.StateListResponse;

import java.util.List;

public interface LocationDataSource extends AppHelper {
    String getStateSubtitle();

    String getRegionTitle();

    String getCityTitle();

    String getCountryTitle();

    /**
     * Only the country load takes a showLoader flag, and PickerPresenter always passes true.
     */
    void loadCountries(boolean showLoader, VoidCallback onStart, ResultCallback<List<CountryListResponse.CountryInfo>> onResult, ErrorCallback onError);

    void loadCities(VoidCallback onStart, ResultCallback<List<CityListResponse.CityInfo>> onResult, ErrorCallback onError);

    void loadStates(VoidCallback onStart, ResultCallback<List<StateListResponse.StateInfo>> onResult, ErrorCallback onError);

    int getType();

    String getStateTitle();

    String getCityFooter();
}
