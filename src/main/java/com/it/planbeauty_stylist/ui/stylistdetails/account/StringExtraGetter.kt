/*
 * Adapts an extras Bundle to Converter, returning the String under a key, or an empty string when
 * none.
 */
package com.it.planbeauty_stylist.ui.stylistdetails.account

import android.os.Bundle
import com.it.planbeauty_stylist.callbacks.Converter

internal class StringExtraGetter(private val extras: Bundle) : Converter<String, String>{
    override fun convert(key: String): String {
        return extras.getString(key, "")
    }
}
