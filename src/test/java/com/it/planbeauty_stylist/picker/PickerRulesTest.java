/*
 * Tests the picker's search in two ways: through the country picker inside the profile editor, and
 * on a PickerPresenter built over proxy interfaces. The second test controls when the city load
 * completes, so it can check what happens when the load ends while a filter is active.
 */
package com.it.planbeauty_stylist.picker;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.it.planbeauty_stylist.callbacks.ResultCallback;
import com.it.planbeauty_stylist.model.profile.CityListResponse;
import com.it.planbeauty_stylist.ui.main.phone.SignedInSupport;
import com.planbeautyapp.stylist.R;

import org.junit.Test;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PickerRulesTest extends SignedInSupport {

    @Test
    public void searchPutsNamePrefixMatchesBeforeCodeMatchesAndEmptySearchRestoresAll() throws Exception {
        signUpAndOpenMain().openProfile();
        Fragment profile = shown();
        waitFor(() -> text(profile.getView(), R.id.userName_ET).equals("Ann Test"));
        profile.getView().findViewById(R.id.editPersonalProfile_IMGV).performClick();
        profile.getView().findViewById(R.id.etCountry).performClick();
        // The picker is added under the tag "CountryStateFragment" in the profile's child fragment
        // manager.
        waitFor(() -> profile.getChildFragmentManager().findFragmentByTag("CountryStateFragment") != null);
        View picker = profile.getChildFragmentManager().findFragmentByTag("CountryStateFragment").getView();
        RecyclerView list = picker.findViewById(R.id.recyclerView);
        EditText search = picker.findViewById(R.id.etSearch);
        // The country list loads asynchronously; its full size is recorded so the test can check
        // that clearing the search restores it.
        waitFor(() -> list.getAdapter().getItemCount() > 0);
        int all = list.getAdapter().getItemCount();

        // "ZA" matches Zambia by name prefix and South Africa by code, and the prefix match comes
        // first; the match ignores case.
        search.setText("ZA");
        waitFor(() -> Arrays.asList("Zambia", "South Africa").equals(titles(list)));
        // The trailing space does not prevent a match on the dialing code; the four matches are
        // listed alphabetically.
        search.setText("+44 ");
        waitFor(() -> Arrays.asList("Guernsey", "Isle of Man", "Jersey", "United Kingdom").equals(titles(list)));
        search.setText("");
        waitFor(() -> list.getAdapter().getItemCount() == all);
    }

    /** A filter typed while the cities still load, then cleared, shows every city loaded. */
    @Test
    public void citiesLoadedUnderAFilterAreAllShownOnceItIsCleared() {
        List<ResultCallback<List<CityListResponse.CityInfo>>> load = new ArrayList<>();
        // The proxy keeps the loadCities callback (its second argument) so the test decides when
        // cities arrive; getType answers 3 and every other method answers null.
        LocationDataSource cities = (LocationDataSource) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{LocationDataSource.class}, (proxy, method, args) -> {
                    if (method.getName().equals("loadCities")) load.add((ResultCallback) args[1]);
                    return method.getName().equals("getType") ? 3 : null;
                });
        PickerScreen screen = (PickerScreen) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{PickerScreen.class}, (proxy, method, args) -> null);
        PickerPresenter presenter = new PickerPresenter(screen, cities);
        // start must request the cities; otherwise load.get(0) below fails.
        presenter.start();
        // as the search field's filter does: filter, then show what it returned
        presenter.setItems(presenter.filter("bu"));
        // The cities arrive while the "bu" filter is still applied.
        load.get(0).onResult(Arrays.asList(city("Buffalo"), city("Albany")));
        presenter.setItems(presenter.filter(""));
        // Both cities count after the filter is cleared, not only Buffalo.
        assertEquals(2, presenter.getItemCount());
    }

    /**
     * Only the name is set, because the filter reads nothing else here.
     */
    private static CityListResponse.CityInfo city(String name) {
        CityListResponse.CityInfo city = new CityListResponse.CityInfo();
        city.city = name;
        return city;
    }

    private static List<String> titles(RecyclerView list) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            // Returns null if a row is not laid out yet, so the waitFor comparison fails and is
            // retried instead of comparing a partial list.
            if (list.findViewHolderForAdapterPosition(i) == null) return null;
            titles.add(text(list.findViewHolderForAdapterPosition(i).itemView, R.id.tvTitle));
        }
        return titles;
    }
}
