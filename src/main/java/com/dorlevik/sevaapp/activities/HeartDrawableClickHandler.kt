/*
 * Copies a picked location's address, coordinates, city and pin code into five text views,
 * matching the five-argument location callback type.
 */
package com.dorlevik.sevaapp.activities

import android.widget.TextView

internal class HeartDrawableClickHandler(
    private val locationAddressCurrent: TextView,
    private val latitudeTextView: TextView,
    private val longitudeTextView: TextView,
    private val cityTextView: TextView,
    private val pinCodeTextView: TextView
) : (Double, Double, String, String, String) -> Unit {
    override fun invoke(
        latitude: Double,
        longitude: Double,
        address: String,
        city: String,
        pinCode: String
    ) {
        locationAddressCurrent.text = address
        // Double.toString is used, so 12.5 is shown as "12.5" with no fixed number of decimals.
        latitudeTextView.text = latitude.toString()
        longitudeTextView.text = longitude.toString()
        cityTextView.text = city
        pinCodeTextView.text = pinCode
    }
}
