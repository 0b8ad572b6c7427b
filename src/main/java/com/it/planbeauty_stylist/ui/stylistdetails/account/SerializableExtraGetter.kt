/*
 * Adapts a broadcast's extras Bundle to Converter, returning the Serializable stored under a key,
 * or null when absent.
 */
package com.it.planbeauty_stylist.ui.stylistdetails.account

import android.os.Bundle
import com.it.planbeauty_stylist.callbacks.Converter
import java.io.Serializable

internal class SerializableExtraGetter(private val extras: Bundle) : Converter<Serializable?, String>{
    override fun convert(key: String): Serializable? {
        return extras.getSerializable(key)
    }
}
