/*
 * Marker interface with no methods to implement.
 */
package com.it.planbeauty_stylist.base.mvp;

public interface ActionCallback {
}
