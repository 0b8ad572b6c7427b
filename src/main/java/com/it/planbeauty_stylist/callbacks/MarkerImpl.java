/*
 * Package-private, memberless Marker implementation that MarkerFactory.create instantiates.
 */
package com.it.planbeauty_stylist.callbacks;

final class MarkerImpl<T> implements MarkerFactory.Marker<T> {}
