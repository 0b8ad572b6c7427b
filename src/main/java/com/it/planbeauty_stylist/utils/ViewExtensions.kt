package com.it.planbeauty_stylist.utils

import android.content.Context
import android.view.View
import androidx.annotation.AttrRes
import androidx.fragment.app.Fragment

/**
 * Kotlin forms of the permission and theme helpers, for the Kotlin screens.
 */

/** Returns true if both the storage and the camera permission are granted. */
fun Context.hasStorageAndCamera(): Boolean = PermissionUtils.hasStorageAndCamera(this)

/** Asks for [permissions]; the answer comes back to [fragment] under [requestCode]. */
fun requestPermissions(fragment: Fragment, requestCode: Int, vararg permissions: String) {
    // The * spreads the vararg, so PermissionUtils gets the permissions as separate arguments, in
    // the same order.
    PermissionUtils.requestPermissions(fragment, requestCode, *permissions)
}

/** Resolves the theme attribute [attrId] to the resource id it points at. */
fun View.resolveAttrResId(@AttrRes attrId: Int): Int = AttributeUtils.getResourceId(this, attrId)
