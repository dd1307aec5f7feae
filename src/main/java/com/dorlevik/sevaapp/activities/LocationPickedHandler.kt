/*
 * Receives a picked location as a five-argument function and applies it to the activity. It first
 * hides the loader. If the data is usable, it stores the values in the activity's updated fields,
 * redraws the map with a single marker, refreshes the bottom sheet and fills the search bar.
 * Otherwise it shows a toast.
 */
package com.dorlevik.sevaapp.activities

import android.widget.AutoCompleteTextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import com.dorlevik.sevaapp.R
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MarkerOptions

internal class LocationPickedHandler(private val loaderDialog: AlertDialog, private val activity: MainActivity) : (Double, Double, String, String, String) -> Unit {
    override fun invoke(
        latitude: Double,
        longitude: Double,
        address: String,
        city: String,
        pinCode: String
    ) {
        // This runs on both branches, so the loader is hidden whether or not the location is
        // accepted.
        loaderDialog.dismiss() // Hide Loader before proceeding

        // A coordinate of exactly 0.0 on either axis, or an empty address, counts as failure. For
        // example, latitude 12.97 with longitude 0.0 shows the toast even if an address is
        // present.
        if (latitude != 0.0 && longitude != 0.0 && address.isNotEmpty()) {
            val newLatLng = LatLng(latitude, longitude)

            activity.updatedLatitude = latitude
            activity.updatedLongitude = longitude
            activity.updatedAddress = address
            activity.updatedCity = city
            activity.updatedPincode = pinCode

            // Replace any previous marker with one at the new location and center the map on it
            activity.googleMap.clear()
            activity.googleMap.addMarker(
                MarkerOptions()
                    .position(newLatLng)
                    .title("Current Location")
                    .draggable(true) // Marker is draggable
            )
            // Zoom level 15 is applied together with the new centre in one animated camera move.
            activity.googleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(newLatLng, 15f))

            // Refresh UI with updated address
            activity.updateBottomSheetFields(latitude, longitude, address, city, pinCode)

            // Update Search Bar with Address
            val searchBar = activity.findViewById<AutoCompleteTextView>(R.id.search_bar)!!
            // The !! throws if the current layout has no search_bar view.
            searchBar.setText(address)
        } else {
            Toast.makeText(activity, "Failed to fetch location. Please try again.", Toast.LENGTH_SHORT).show()
        }
    }
}
