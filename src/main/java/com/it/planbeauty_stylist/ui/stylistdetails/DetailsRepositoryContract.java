/*
 * Empty interface that StylistDetailsRepository implements; it declares no members.
 */
package com.it.planbeauty_stylist.ui.stylistdetails;

public interface DetailsRepositoryContract {}
