/*
 * Holds the picker's lists and uses the type code fixed at construction to decide which list is
 * loaded, counted, filtered, bound and clicked. start() sets the title and asks the repository for
 * one list. The result replaces the full backing list and the screen refreshes. Each kind of list
 * has a full list and a visible list; a search swaps in a new filtered, sorted visible list. A
 * click broadcasts the visible item at that position and dismisses the screen.
 */
package com.it.planbeauty_stylist.picker;

import com.it.planbeauty_stylist.base.mvp.BasePresenter;
import com.it.planbeauty_stylist.model.profile.CityListResponse;
import com.it.planbeauty_stylist.model.profile.CountryListResponse;
import com.it.planbeauty_stylist.model.profile.StateListResponse;
import com.it.planbeauty_stylist.utils.CollectionUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

class PickerPresenter extends BasePresenter<PickerScreen, LocationDataSource>
        implements PickerNavigator, PickerListView {
    private final List<CountryListResponse.CountryInfo> countries = new ArrayList<>();
    private final List<StateListResponse.StateInfo> states = new ArrayList<>();
    private final List<CityListResponse.CityInfo> cities = new ArrayList<>();
    /**
     * The comparators use case-sensitive String.compareTo, so uppercase initials sort before
     * lowercase ones, and a null name throws.
     */
    private final Comparator<CountryListResponse.CountryInfo> countryComparator = (l, o) -> l.getName().compareTo(o.getName());
    private final Comparator<StateListResponse.StateInfo> stateComparator = (l, o) -> l.getStateName().compareTo(o.getStateName());
    private final Comparator<CityListResponse.CityInfo> cityComparator = (l, o) -> l.getCity().compareTo(o.getCity());
    /**
     * The visible lists start as the same objects as the full lists, so filling a full list after
     * a load changes what is shown without reassigning. Only filtering and setItems replace them.
     */
    private List<CountryListResponse.CountryInfo> visibleCountries = countries;
    private List<StateListResponse.StateInfo> visibleStates = states;
    private List<CityListResponse.CityInfo> visibleCities = cities;
    /**
     * Type is read once. Any value outside 1 to 4 makes each of the six switches below throw
     * IllegalArgumentException.
     */
    private final int type;

    PickerPresenter(PickerScreen view, LocationDataSource helper) {
        super(view, helper);
        this.type = helper.getType();
    }

    private List<CityListResponse.CityInfo> filterCities(CharSequence text) {
        // Empty text restores the full list in load order, unsorted.
        if (text.length() < 1) {
            visibleCities = cities;
        } else {
            final List<CityListResponse.CityInfo> cityResponse = new ArrayList<>();
            // A single space is not empty text: it trims to an empty search, every name starts
            // with that, and the whole list comes back sorted.
            String search = text.toString().toLowerCase().trim();

            List<CityListResponse.CityInfo> arrayList0 = new ArrayList<>();

            for (CityListResponse.CityInfo city : cities) {
                // The match is a case-insensitive prefix of the trimmed name: search "san" keeps
                // "San Jose" but not "Pasadena".
                if (city.getCity().trim().toLowerCase().startsWith(search.trim().toLowerCase())) {
                    arrayList0.add(city);
                }
            }

            Collections.sort(arrayList0, cityComparator);
            cityResponse.addAll(arrayList0);
            visibleCities = cityResponse;
        }
        return visibleCities;
    }

    private List<CountryListResponse.CountryInfo> filterCountries(final CharSequence text) {
        if (text.length() < 1) {
            visibleCountries = countries;
        } else {
            final List<CountryListResponse.CountryInfo> countryResponse = new ArrayList<>();
            String search = text.toString().toLowerCase().trim();

            List<CountryListResponse.CountryInfo> arrayList0 = new ArrayList<>();
            List<CountryListResponse.CountryInfo> arrayList1 = new ArrayList<>();

            // Countries fall into two groups: a name-prefix match goes to the first group,
            // otherwise a code or phone code containing the text goes to the second. For search
            // "1", no name starts with "1", so only countries whose code or phone code contains
            // "1" appear.
            for (CountryListResponse.CountryInfo country : countries) {
                if (country.getName().trim().toLowerCase().startsWith(search.trim().toLowerCase())) {
                    arrayList0.add(country);
                } else {
                    if (country.getCode().toLowerCase().trim().contains(search) ||
                            country.getPhoneCode().toLowerCase().trim().contains(search)) {
                        arrayList1.add(country);
                    }
                }
            }

            // Each group is sorted by name on its own, so every prefix match stays ahead of the
            // code and phone-code matches.
            Collections.sort(arrayList0, countryComparator);
            Collections.sort(arrayList1, countryComparator);
            countryResponse.addAll(arrayList0);
            countryResponse.addAll(arrayList1);
            visibleCountries = countryResponse;
        }
        return visibleCountries;
    }

    private void bindCity(PickerItemView view, int position) {
        view.setPrimaryText(visibleCities.get(position).getCity());
        // Every city row shows the same repository footer as its second line, just as every state
        // row shares one subtitle.
        view.setSecondaryText(repository.getCityFooter());
    }

    private List<StateListResponse.StateInfo> filterStates(final CharSequence text) {
        if (text.length() < 1) {
            visibleStates = states;
        } else {
            final List<StateListResponse.StateInfo> stateResponse = new ArrayList<>();
            String search = text.toString().toLowerCase().trim();
            List<StateListResponse.StateInfo> arrayList0 = new ArrayList<>();

            for (StateListResponse.StateInfo state : states) {
                if (state.getStateName().trim().toLowerCase().startsWith(search.trim().toLowerCase())) {
                    arrayList0.add(state);
                }
            }

            Collections.sort(arrayList0, stateComparator);
            stateResponse.addAll(arrayList0);
            visibleStates = stateResponse;
        }
        return visibleStates;
    }

    private void bindCountry(PickerItemView view, int position) {
        // The position indexes the visible list, which is also the list getItemCount counts, so
        // binding and counting stay in step.
        CountryListResponse.CountryInfo country = visibleCountries.get(position);
        view.setPrimaryText(country.getName());
        // Country rows show the code as their second line, for both the country and the dial-code
        // types.
        view.setSecondaryText(country.getCode());
    }

    private void bindState(PickerItemView view, int position) {
        view.setPrimaryText(visibleStates.get(position).getStateName());
        view.setSecondaryText(repository.getStateSubtitle());
    }

    private void onCityClicked(PickerItemView view, int position) {
        // Each click runs the same steps: the screen is told loading is cancelled, focus and the
        // keyboard are cleared, the item is broadcast, then the screen closes.
        this.view.onLoadCancelled();
        this.view.clearSearchFocus();
        // Cities are sent under "city_key", apart from the "state_key" that states use.
        this.view.broadcastSelection("city.selected", "city_key", visibleCities.get(position));
        this.view.dismiss();
    }

    private void onCountryClicked(PickerItemView view, int position) {
        this.view.onLoadCancelled();
        this.view.clearSearchFocus();
        // Dial-code pickers (type 4) send the same country object under the same key but with a
        // different action, so listeners tell the two uses apart by action.
        String action = type == 4 ? "dial.code.selected" : "country.selected";
        // The item is taken from the visible list, so after a search the position refers to the
        // filtered order.
        this.view.broadcastSelection(action, "country_key", visibleCountries.get(position));
        this.view.dismiss();
    }

    private void onStateClicked(PickerItemView view, int position) {
        this.view.onLoadCancelled();
        this.view.clearSearchFocus();
        this.view.broadcastSelection("state.selected", "state_key", visibleStates.get(position));
        this.view.dismiss();
    }

    private void loadCities() {
        view.setTitle(repository.getCityTitle());
        // showLoading is the start callback and handleResult the error callback. The title is set
        // before the request, so it shows while the list loads.
        repository.loadCities(view::showLoading,
                cityList -> {
                    view.onLoadStarted();
                    // As with states, the full list is filled, so clearing a filter shows every city.
                    CollectionUtils.replaceContents(cities, cityList);
                    view.refreshList();
                    view.hideLoading();
                }, this::handleResult);
    }

    private void loadCountries(boolean asRegion) {
        // Dial codes reuse the country load but show the region title instead of the country
        // title.
        view.setTitle(asRegion ? repository.getRegionTitle() : repository.getCountryTitle());

        repository.loadCountries(true, view::showLoading,
                countryList -> {
                    view.onLoadComplete();
                    // The full list is filled, so a filter applied later starts from complete
                    // data.
                    CollectionUtils.replaceContents(countries, countryList);
                    view.refreshList();
                    view.hideLoading();
                }, this::handleResult);
    }

    private void loadStates() {
        view.setTitle(repository.getStateTitle());
        repository.loadStates(view::showLoading,
                stateList -> {
                    view.onLoadStarted();
                    CollectionUtils.replaceContents(states, stateList);
                    view.refreshList();
                    view.hideLoading();
                }, this::handleResult);
    }

    @Override
    public int getItemCount() {
        final int size;
        switch (type) {
            case 1:
                size = visibleCountries.size();
                break;
            case 2:
                size = visibleStates.size();
                break;
            case 3:
                size = visibleCities.size();
                break;
            case 4:
                size = visibleCountries.size();
                break;
            default:
                throw new IllegalArgumentException("Invalid Type!");
        }
        return size;
    }

    @Override
    public List filter(CharSequence text) {
        // Types 1 and 4 share the country filter. The chosen filter also stores its result as the
        // visible list before returning it.
        switch (type) {
            case 1:
            case 4:
                return filterCountries(text);
            case 2:
                return filterStates(text);
            case 3:
                return filterCities(text);
            default:
                throw new IllegalArgumentException("Invalid type!");
        }
    }

    @Override
    public void bindItem(PickerItemView view, int position) {
        switch (type) {
            case 1:
                bindCountry(view, position);
                break;
            case 2:
                bindState(view, position);
                break;
            case 3:
                bindCity(view, position);
                break;
            case 4:
                bindCountry(view, position);
                break;
            default:
                throw new IllegalArgumentException("Invalid type!");
        }
    }

    @Override
    public void setItems(List items) {
        switch (type) {
            case 1:
                visibleCountries = items;
                break;
            case 2:
                visibleStates = items;
                break;
            case 3:
                visibleCities = items;
                break;
            case 4:
                visibleCountries = items;
                break;
            default:
                throw new IllegalArgumentException("Invalid type!");
        }
        // The refresh after the swap makes the adapter count and bind the new list.
        view.refreshList();
    }

    @Override
    public void start() {
        // The loading indicator is shown before the type-specific load. The load then calls
        // showLoading again through onStart.
        view.onLoadStarted();
        view.showLoading();
        switch (type) {
            case 1:
                loadCountries(false);
                break;
            case 2:
                loadStates();
                break;
            case 3:
                loadCities();
                break;
            case 4:
                loadCountries(true);
                view.onLoadStarted();
                break;
            default:
                throw new IllegalArgumentException("Invalid type!");
        }
    }

    @Override
    public void onItemClicked(PickerItemView view, int position) {
        switch (type) {
            case 1:
                onCountryClicked(view, position);
                break;
            case 2:
                onStateClicked(view, position);
                break;
            case 3:
                onCityClicked(view, position);
                break;
            case 4:
                onCountryClicked(view, position);
                break;
            default:
                throw new IllegalArgumentException("Invalid type!");
        }
    }

    @Override
    public void close() {
        // In CountryStateFragment that dismiss also hides the loading layout first.
        view.dismiss();
    }
}
