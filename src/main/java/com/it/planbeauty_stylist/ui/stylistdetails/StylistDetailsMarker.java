/*
 * Declares an empty interface with no methods or constants.
 */
package com.it.planbeauty_stylist.ui.stylistdetails;

public interface StylistDetailsMarker {}
