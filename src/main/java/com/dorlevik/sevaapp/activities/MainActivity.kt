/*
 * Drives the home screen. A location pick, from the device or from dragging the map marker, is
 * reverse-geocoded into the updated* fields and the booking sheet, and the sheet's button posts
 * those fields as a booking. The heart in the search bar opens a separate dialog that geocodes the
 * device's location and saves it under a label. The session's unique_id must be read before
 * anything else, since every request sends it. Network answers arrive on the main thread, through
 * callback classes that are handed this activity.
 */
package com.dorlevik.sevaapp.activities

import android.Manifest
import android.annotation.SuppressLint
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.ProgressDialog
import android.content.Intent
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.location.Geocoder
import android.location.Location
import android.location.LocationManager
import android.os.Build
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.widget.AutoCompleteTextView
import android.widget.ProgressBar
import android.widget.RadioButton
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.app.NotificationCompat
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import com.dorlevik.sevaapp.R
import com.dorlevik.sevaapp.api.RetrofitClient
import com.dorlevik.sevaapp.databinding.CustomProgressGifBinding
import com.dorlevik.sevaapp.databinding.DialogHeartAddLocationBinding
import com.dorlevik.sevaapp.models.LocationModel
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.navigation.NavigationView

/**
 * Home: the map with the picked location, the booking sheet, the heart that saves a location and
 * the drawer. Without a stored unique_id it hands over to the login screen.
 */
class MainActivity : AppCompatActivity(), OnMapReadyCallback {
    /**
     * Set only in onMapReady, which arrives after onCreate. Reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var googleMap: GoogleMap

    // The last valid pick, written by LocationPickedHandler and booked from the bottom sheet.
    var updatedLatitude = 0.0
    /**
     * Until the first pick, all five fields stay 0.0 or empty, and a booking made then sends
     * exactly those values.
     */
    var updatedLongitude = 0.0
    var updatedAddress = ""
    var updatedCity = ""
    var updatedPincode = ""

    /**
     * Built on the first lookup and reused for every later one.
     */
    internal val geocoder by lazy { Geocoder(this) }
    private lateinit var sharedPreferences: SharedPreferences
    /**
     * Read once in onCreate. The drawer's fetch, the booking and the location save all send it.
     */
    private lateinit var uniqueId: String
    private lateinit var bottomSheetDialog: BottomSheetDialog
    private lateinit var bottomSheetView: View

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        sharedPreferences = sessionPreferences()
        // The elvis returns from onCreate before setContentView, so no views or later lateinit
        // fields are set up. navigateToLogin touches only sharedPreferences, which is assigned one
        // line earlier.
        uniqueId = sharedPreferences.getString("unique_id", null) ?: return navigateToLogin()
        setContentView(R.layout.activity_home)
        (supportFragmentManager.findFragmentById(R.id.map) as SupportMapFragment).getMapAsync(this)
        setUpDrawer()
        setUpBottomSheet()
        setUpSearchBar()
        findViewById<View>(R.id.get_current_location)!!.setOnClickListener { pickLocation(null) }
        // This is a second profile request. Its answer goes to FetchUserDataCallback, while the
        // request in setUpDrawer feeds the header.
        RetrofitClient.api.getProfile(uniqueId).enqueue(FetchUserDataCallback(uniqueId, this))
    }

    override fun onMapReady(map: GoogleMap) {
        googleMap = map
        // Dropping the marker on another point looks that point up as a new pick.
        map.setOnMarkerDragListener(object : GoogleMap.OnMarkerDragListener {
            override fun onMarkerDragStart(marker: Marker) {}
            override fun onMarkerDrag(marker: Marker) {}
            override fun onMarkerDragEnd(marker: Marker) = pickLocation(marker.position)
        })
    }

    /** Clears the session and replaces home with the login screen. */
    fun navigateToLogin() {
        // clear empties the whole preference file: unique_id, auth_token, and the cached name and
        // phone alike.
        sharedPreferences.edit().clear().apply()
        startActivity(Intent(this, LoginActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK))
        finish()
    }

    /** The first letters of the first two words, upper case: "Dor Levik" gives "DL". */
    fun getInitials(name: String): String =
        name.split(' ').filter { it.isNotEmpty() }.take(2).joinToString("") { it.first().uppercase() }

    /**
     * Reuses the one sheet built in setUpBottomSheet, so it needs onCreate to have finished.
     * Coordinates use Double.toString, so 0.0 shows as "0.0" and 0.00001 as "1.0E-5".
     */
    fun updateBottomSheetFields(latitude: Double, longitude: Double, address: String, city: String, pinCode: String) {
        bottomSheetView.findViewById<TextView>(R.id.current_location)!!.text = address
        bottomSheetView.findViewById<TextView>(R.id.latitude)!!.text = latitude.toString()
        bottomSheetView.findViewById<TextView>(R.id.longitude)!!.text = longitude.toString()
        bottomSheetView.findViewById<TextView>(R.id.city_field)!!.text = city
        bottomSheetView.findViewById<TextView>(R.id.pin_code_field)!!.text = pinCode
        bottomSheetDialog.show()
    }

    /**
     * Creating a channel that already exists leaves it as it is, so calling this on every booking
     * is harmless.
     */
    fun showBookingNotification() {
        val manager = getSystemService(NOTIFICATION_SERVICE) as NotificationManager
        // Channels exist only from API 26. On older versions NotificationCompat ignores the
        // channel id given to the builder.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(NotificationChannel(BOOKING_CHANNEL, "Bookings", NotificationManager.IMPORTANCE_HIGH))
        }
        // Request code 2 keeps this request apart from the location request, which uses 1.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && !granted(Manifest.permission.POST_NOTIFICATIONS)) {
            ActivityCompat.requestPermissions(this, arrayOf(Manifest.permission.POST_NOTIFICATIONS), 2)
        }
        val notification = NotificationCompat.Builder(this, BOOKING_CHANNEL)
            .setSmallIcon(R.drawable.running_ambulance)
            .setContentTitle("Ambulance booked")
            .setContentText("An ambulance is on its way to $updatedAddress")
            .setAutoCancel(true)
            .build()
        // The id is fixed, so a second booking replaces the earlier notification instead of adding
        // another.
        manager.notify(BOOKING_NOTIFICATION, notification)
    }

    private fun setUpDrawer() {
        val drawer = findViewById<DrawerLayout>(R.id.drawer_layout)!!
        val navView = findViewById<NavigationView>(R.id.nav_view)!!
        findViewById<View>(R.id.menu_button)!!.setOnClickListener { drawer.openDrawer(GravityCompat.START) }
        navView.setNavigationItemSelectedListener { item ->
            drawer.closeDrawer(GravityCompat.START)
            when (item.itemId) {
                R.id.nav_profile -> startActivity(Intent(this, ProfileActivity::class.java))
                R.id.nav_save_locations -> startActivity(Intent(this, SaveLocationActivity::class.java))
                R.id.nav_logout -> navigateToLogin()
            }
            // Returning true marks every item as handled, including ids not listed above.
            true
        }
        // Index 0 is the first header view, the one holding the name, phone, initials and loader.
        val header = navView.getHeaderView(0)
        val userName = header.findViewById<TextView>(R.id.user_name)!!
        val userPhone = header.findViewById<TextView>(R.id.user_phone)!!
        val profileInitials = header.findViewById<TextView>(R.id.profile_initials)!!
        val loader = header.findViewById<ProgressBar>(R.id.nav_header_loader)!!
        // The cached values show at once; the fetch replaces them with the server's.
        val cachedName = sharedPreferences.getString("cached_name", "").orEmpty()
        userName.text = cachedName
        userPhone.text = sharedPreferences.getString("cached_phone", "")
        // An empty cache gives empty initials: getInitials("") splits into one empty word, which
        // the filter drops.
        profileInitials.text = getInitials(cachedName)
        // The loader is shown here and passed to UpdateNavigationHeaderCallback, together with the
        // views it may refresh.
        loader.visibility = View.VISIBLE
        RetrofitClient.api.getProfile(uniqueId).enqueue(
            UpdateNavigationHeaderCallback(loader, sharedPreferences, userName, userPhone, profileInitials, this)
        )
    }

    /**
     * The sheet is built once and kept. updateBottomSheetFields only refills it and shows it.
     */
    private fun setUpBottomSheet() {
        bottomSheetDialog = BottomSheetDialog(this)
        bottomSheetView = layoutInflater.inflate(R.layout.bottom_sheet_layout, null)
        bottomSheetDialog.setContentView(bottomSheetView)
        bottomSheetView.findViewById<View>(R.id.book_ambulance_button)!!.setOnClickListener {
            val loader = showLoader("Booking your ambulance…")
            // The updated* fields are read at tap time, so the booking carries the latest pick.
            // The Any values match bookAmbulance's @JvmSuppressWildcards map.
            val booking = mapOf<String, Any>(
                "unique_id" to uniqueId, "address" to updatedAddress, "latitude" to updatedLatitude,
                "longitude" to updatedLongitude, "city" to updatedCity, "pincode" to updatedPincode
            )
            // The loader and the sheet go to BookAmbulanceCallback. This method never closes
            // either of them.
            RetrofitClient.api.bookAmbulance(booking).enqueue(BookAmbulanceCallback(loader, this, bottomSheetDialog))
        }
    }

    /**
     * The touch listener never calls performClick, which is the lint warning suppressed here.
     */
    @SuppressLint("ClickableViewAccessibility")
    private fun setUpSearchBar() {
        val searchBar = findViewById<AutoCompleteTextView>(R.id.search_bar)!!
        searchBar.setOnTouchListener { _, event ->
            val heart = searchBar.compoundDrawablesRelative[2]
            // Only a touch on the heart at the end of the bar, not on its text.
            val onHeart = heart != null && event.x >= searchBar.width - searchBar.paddingEnd - heart.bounds.width()
            // Index 2 of compoundDrawablesRelative is the end drawable. With width 400, paddingEnd
            // 16 and a 48-wide heart, touches at x ≥ 336 count as the heart, and the dialog opens
            // on release.
            if (onHeart && event.action == MotionEvent.ACTION_UP) showAddLocationDialog()
            // Consuming touches on the heart keeps the bar from taking focus or moving its cursor
            // there. Other touches fall through to normal editing.
            onHeart
        }
    }

    private fun showAddLocationDialog() {
        val binding = DialogHeartAddLocationBinding.inflate(layoutInflater)
        val dialog = AlertDialog.Builder(this).setView(binding.root).show()
        binding.cancelButton.setOnClickListener { dialog.dismiss() }
        binding.saveButton.setOnClickListener {
            // The saved label is the checked radio button's own text.
            val label = binding.root.findViewById<RadioButton>(binding.radioGroupLabels.checkedRadioButtonId)!!.text
            // Coordinates are parsed back from the dialog's text views. Text that is not a number,
            // such as "", becomes 0.0.
            val location = LocationModel(
                label.toString(), binding.locationAddressCurrent.text.toString(),
                binding.latitudeTextView.text.toString().toDoubleOrNull() ?: 0.0,
                binding.longitudeTextView.text.toString().toDoubleOrNull() ?: 0.0,
                binding.cityTextView.text.toString(), binding.pinCodeTextView.text.toString()
            )
            val progressDialog = ProgressDialog(this)
            progressDialog.setMessage("Saving location…")
            progressDialog.setCancelable(false)
            progressDialog.show()
            // The input dialog closes before the request is sent. The non-cancelable progress
            // dialog is handed to UpdateProfileAddressCallback, and this method never dismisses
            // it.
            dialog.dismiss()
            RetrofitClient.api.addLocation(uniqueId, location).enqueue(UpdateProfileAddressCallback(progressDialog, this))
        }
        // A null point means the device's location, not the map pick. The lookup finishes before
        // this method returns, filling views already on screen.
        lookUpLocation(null, HeartDrawableClickHandler(
            binding.locationAddressCurrent, binding.latitudeTextView, binding.longitudeTextView,
            binding.cityTextView, binding.pinCodeTextView
        ))
    }

    /**
     * The loader cannot be cancelled, so it stays up until whoever received it dismisses it.
     */
    private fun showLoader(text: String): AlertDialog {
        val binding = CustomProgressGifBinding.inflate(layoutInflater)
        binding.loadingText.text = text
        return AlertDialog.Builder(this).setView(binding.root).setCancelable(false).show()
    }

    /** Looks up point, or else the device's location, under the loader and applies it as the new pick. */
    private fun pickLocation(point: LatLng?) =
        lookUpLocation(point, LocationPickedHandler(showLoader(getString(R.string.fetching_current_location)), this))

    /**
     * Hands the address of point, or else of the device's last known location, to handler as
     * latitude, longitude, address line, city and postal code; zeros and empties when there is none.
     */
    private fun lookUpLocation(point: LatLng?, handler: (Double, Double, String, String, String) -> Unit) {
        // An explicit point wins. Otherwise the last known fix is used, or null when permission is
        // missing or no provider has a fix.
        val location = point ?: lastKnownLocation()?.let { LatLng(it.latitude, it.longitude) }
        // The list-returning form of getFromLocation is deprecated from API 33 in favour of a
        // listener form. This code calls the blocking form.
        @Suppress("DEPRECATION")
        val address = location?.let {
            // runCatching turns a geocoder error, such as IOException from an unreachable service
            // or IllegalArgumentException for latitude outside −90..90, into null. At most one
            // result is asked for.
            runCatching { geocoder.getFromLocation(it.latitude, it.longitude, 1) }.getOrNull()?.firstOrNull()
        }
        // A missing location or a missing address both give the all-empty result. A point with no
        // address found is dropped, coordinates included.
        if (location == null || address == null) return handler(0.0, 0.0, "", "", "")
        // Address parts may be null, and orEmpty keeps the handler's strings non-null. A point
        // with no postal code passes "".
        handler(location.latitude, location.longitude, address.getAddressLine(0).orEmpty(),
            address.locality.orEmpty(), address.postalCode.orEmpty())
    }

    private fun lastKnownLocation(): Location? {
        // Without fine location, the permission is requested with code 1 and this lookup returns
        // null at once. Only a later pick can use the grant.
        if (!granted(Manifest.permission.ACCESS_FINE_LOCATION)) {
            ActivityCompat.requestPermissions(this, arrayOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION), 1)
            return null
        }
        val manager = getSystemService(LOCATION_SERVICE) as LocationManager
        // getProviders(true) lists only enabled providers. A provider with no fix gives null and
        // is dropped, and the newest fix by time wins: a fix at 5000 ms beats one at 3000 ms.
        return manager.getProviders(true).mapNotNull { manager.getLastKnownLocation(it) }.maxByOrNull { it.time }
    }

    private fun granted(permission: String) =
        ActivityCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED

    /**
     * The system keeps a channel's settings under its id, so BOOKING_CHANNEL must stay the same.
     */
    private companion object {
        const val BOOKING_CHANNEL = "bookings"
        const val BOOKING_NOTIFICATION = 1
    }
}
