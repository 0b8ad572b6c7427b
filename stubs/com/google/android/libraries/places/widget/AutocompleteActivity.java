// Stand-in for the Places SDK autocomplete screen (com.google.android.libraries.places.widget.
// AutocompleteActivity). With no geocoding service at hand it searches a small built-in table of
// cities, or takes a typed "lat,lng" pair, and hands the picked place back as the activity result.
package com.google.android.libraries.places.widget;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.inputmethod.EditorInfo;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.google.android.libraries.places.api.model.Place;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Shows a query field over a list of matching addresses that is rebuilt on every keystroke, and
 * returns a place when a row is tapped or the search key is pressed; unlike the Places SDK screen,
 * it never sets the RESULT_ERROR result.
 */
public class AutocompleteActivity extends Activity {
    private static final Pattern LAT_LNG = Pattern.compile("\\s*(-?\\d{1,3}(?:\\.\\d+)?)\\s*,\\s*(-?\\d{1,3}(?:\\.\\d+)?)\\s*");

    /** The places the search knows. */
    private static final Found[] KNOWN_PLACES = {
            new Found("New York", "New York, NY, USA", 40.7128, -74.0060),
            new Found("Los Angeles", "Los Angeles, CA, USA", 34.0522, -118.2437),
            new Found("Chicago", "Chicago, IL, USA", 41.8781, -87.6298),
            new Found("Houston", "Houston, TX, USA", 29.7604, -95.3698),
            new Found("Miami", "Miami, FL, USA", 25.7617, -80.1918),
            new Found("Atlanta", "Atlanta, GA, USA", 33.7490, -84.3880),
            new Found("Toronto", "Toronto, ON, Canada", 43.6532, -79.3832),
            new Found("London", "London, UK", 51.5074, -0.1278),
    };

    private final List<Found> matches = new ArrayList<>();
    private ArrayAdapter<String> adapter;

    /** The known places whose name or address holds the query, or the typed coordinates. */
    private static List<Found> search(String query) {
        List<Found> found = new ArrayList<>();
        Matcher matcher = LAT_LNG.matcher(query);
        if (matcher.matches()) {
            double lat = Double.parseDouble(matcher.group(1));
            double lng = Double.parseDouble(matcher.group(2));
            if (Math.abs(lat) <= 90 && Math.abs(lng) <= 180) {
                String text = lat + ", " + lng;
                found.add(new Found(text, text, lat, lng));
            }
            return found;
        }
        String needle = query.trim().toLowerCase(Locale.US);
        for (Found place : KNOWN_PLACES) {
            if (place.name.toLowerCase(Locale.US).contains(needle)
                    || place.address.toLowerCase(Locale.US).contains(needle)) {
                found.add(place);
            }
        }
        return found;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int padding = Math.round(16 * getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(padding, padding, padding, padding);

        EditText queryField = new EditText(this);
        queryField.setHint("Search for a city, or type lat,lng");
        queryField.setSingleLine(true);
        queryField.setInputType(InputType.TYPE_CLASS_TEXT);
        queryField.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        root.addView(queryField, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));

        ListView results = new ListView(this);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<>());
        results.setAdapter(adapter);
        results.setOnItemClickListener((parent, view, position, id) -> finishWith(matches.get(position)));
        root.addView(results, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
        setContentView(root);

        queryField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                showMatches(s.toString());
            }
        });
        // The search key picks the first match, as a tap on it would.
        queryField.setOnEditorActionListener((v, actionId, event) -> {
            if (matches.isEmpty()) return false;
            finishWith(matches.get(0));
            return true;
        });
        showMatches("");
    }

    private void showMatches(String query) {
        matches.clear();
        matches.addAll(search(query));
        adapter.clear();
        for (Found place : matches) {
            adapter.add(place.address);
        }
    }

    /** Returns the place with the fields the caller asked for; back press leaves RESULT_CANCELED. */
    private void finishWith(Found place) {
        List<String> fields = getIntent().getStringArrayListExtra(Autocomplete.EXTRA_FIELDS);
        Intent data = new Intent();
        if (fields != null && fields.contains(Place.Field.NAME.name())) {
            data.putExtra(Autocomplete.EXTRA_NAME, place.name);
        }
        if (fields != null && fields.contains(Place.Field.ADDRESS.name())) {
            data.putExtra(Autocomplete.EXTRA_ADDRESS, place.address);
        }
        if (fields != null && fields.contains(Place.Field.LAT_LNG.name())) {
            data.putExtra(Autocomplete.EXTRA_LAT, place.lat);
            data.putExtra(Autocomplete.EXTRA_LNG, place.lng);
        }
        setResult(RESULT_OK, data);
        finish();
    }

    private static final class Found {
        final String name;
        final String address;
        final double lat;
        final double lng;

        Found(String name, String address, double lat, double lng) {
            this.name = name;
            this.address = address;
            this.lat = lat;
            this.lng = lng;
        }
    }
}
