// Stand-in for the Places SDK autocomplete mode (com.google.android.libraries.places.widget.model.
// AutocompleteActivityMode). The stand-in search screen always fills the window.
package com.google.android.libraries.places.widget.model;

public enum AutocompleteActivityMode {
    /**
     * Only FULLSCREEN; the Places SDK also offers OVERLAY.
     */
    FULLSCREEN
}
