/*
 * Tests MainActivity: the drawer header filled from the server profile, the handling of an unknown
 * account, picking the device location, booking from the bottom sheet and saving a location from
 * the search bar's heart. Location is faked through Robolectric shadows by granting the
 * permission, simulating a GPS fix and setting what home.geocoder answers. MapStandIn hands the
 * activity a map that records its calls, so markers and camera moves can be asserted. pickedHome
 * chains registration, the map, a location and the location button to reach the booking sheet.
 */
package com.dorlevik.sevaapp

import android.Manifest
import android.app.NotificationManager
import android.location.Address
import android.location.Location
import android.location.LocationManager
import android.view.MotionEvent
import android.view.View
import android.widget.AutoCompleteTextView
import android.widget.EditText
import android.widget.RadioButton
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.dorlevik.sevaapp.activities.LoginActivity
import com.dorlevik.sevaapp.activities.MainActivity
import com.dorlevik.sevaapp.models.LocationModel
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.navigation.NavigationView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowGeocoder
import org.robolectric.shadows.ShadowToast
import stubs.MapStandIn
import java.util.Locale

class HomeTest : AppTest() {
    /**
     * Has an address line, locality and postal code, all of which the sheet and booking use. The
     * refused-booking test builds one without the postal code.
     */
    private val nagpur = Address(Locale.US).apply { setAddressLine(0, "Sitabuldi, Nagpur"); locality = "Nagpur"; postalCode = "440012" }

    private fun home(uniqueId: String) = startApp(uniqueId) as MainActivity

    /** Puts the device at the point, where the geocoder finds address (or nothing). */
    private fun locate(home: MainActivity, latitude: Double, longitude: Double, address: Address?) {
        shadowOf(home.application).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        val location = Location(LocationManager.GPS_PROVIDER)
        location.latitude = latitude
        location.longitude = longitude
        location.time = System.currentTimeMillis()
        shadowOf(home.getSystemService(LocationManager::class.java)).simulateLocation(location)
        // listOfNotNull turns a null address into an empty result, so the geocoder finds nothing
        // for the point.
        Shadow.extract<ShadowGeocoder>(home.geocoder).setFromLocation(listOfNotNull(address))
    }

    /** A registered user's home with the current location picked; returns the booking sheet. */
    private fun pickedHome(address: Address = nagpur): Pair<MainActivity, BottomSheetDialog> {
        val home = home(register("Asha Rao", "asha", "9876543210"))
        // The map is handed over before the click, so the marker and camera calls the click makes
        // have a map to go to.
        MapStandIn.handTo(home)
        locate(home, 21.1458, 79.0882, address)
        home.click(R.id.get_current_location)
        // Read straight after the click with no waiting. The simulated fix and the geocoder answer
        // are handled without a server round trip.
        return home to ShadowDialog.getLatestDialog() as BottomSheetDialog
    }

    @Test
    fun headerShowsAndCachesTheServersProfile() {
        val header = home(register("Asha Rao", "asha", "9876543210")).view<NavigationView>(R.id.nav_view).getHeaderView(0)
        // The loader is hidden once the profile answer has been handled, and from then on the
        // texts are final.
        waitUntil { header.findViewById<View>(R.id.nav_header_loader)!!.visibility == View.GONE }
        val text = { id: Int -> header.findViewById<TextView>(id)!!.text.toString() }
        // "AR" is made from the first letters of "Asha" and "Rao".
        assertEquals(listOf("Asha Rao", "9876543210", "AR"), listOf(text(R.id.user_name), text(R.id.user_phone), text(R.id.profile_initials)))
        // The cached_name and cached_phone keys show that the profile is also kept in the session
        // preferences.
        assertEquals("Asha Rao", session.getString("cached_name", null))
        assertEquals("9876543210", session.getString("cached_phone", null))
    }

    @Test
    fun unknownAccountIsWarnedAndSentToLogin() {
        // No account has this id, so the server answers the profile call with 404 and "User not
        // found".
        val home = home("no-such-id")
        val (dialog, text) = sweetAlert()
        assertEquals("Your account has been deactivated. Please contact us!", text)
        dialog.findViewById<View>(cn.pedant.SweetAlert.R.id.confirm_button)!!.performClick()
        assertTrue(followFrom(home) is LoginActivity)
        // Confirming the alert clears the stored unique_id as well as leading to login.
        assertNull(session.getString("unique_id", null))
    }

    @Test
    fun currentLocationIsMarkedAndWrittenToSheetAndSearchBar() {
        val home = home(register("Asha Rao", "asha", "9876543210"))
        val map = MapStandIn.handTo(home)
        locate(home, 21.1458, 79.0882, nagpur)
        home.click(R.id.get_current_location)
        val point = LatLng(21.1458, 79.0882)
        // The last addMarker call carries the MarkerOptions the app built, and its position is the
        // simulated fix.
        assertEquals(point, (map.last { it.method == "addMarker" }.args[0] as MarkerOptions).position)
        // Camera updates are recorded as the factory call that made them. The animateCamera
        // argument therefore equals a newLatLngZoom Call with the point and zoom 15f.
        assertEquals(MapStandIn.Call("newLatLngZoom", listOf(point, 15f)), map.last { it.method == "animateCamera" }.args[0])
        assertEquals(listOf(21.1458, 79.0882), listOf(home.updatedLatitude, home.updatedLongitude))
        assertEquals(listOf("Sitabuldi, Nagpur", "Nagpur", "440012"), listOf(home.updatedAddress, home.updatedCity, home.updatedPincode))
        val sheet = ShadowDialog.getLatestDialog() as BottomSheetDialog
        assertTrue(sheet.isShowing)
        val fields = listOf(R.id.current_location, R.id.latitude, R.id.longitude, R.id.city_field, R.id.pin_code_field)
        // The coordinates appear as the doubles print: 21.1458 and 79.0882.
        assertEquals(listOf("Sitabuldi, Nagpur", "21.1458", "79.0882", "Nagpur", "440012"), fields.map { sheet.findViewById<TextView>(it)!!.text.toString() })
        assertEquals("Sitabuldi, Nagpur", home.view<TextView>(R.id.search_bar).text.toString())

        // A point the geocoder has no address for is refused, and the previous pick stays.
        locate(home, 19.076, 72.8777, null)
        home.click(R.id.get_current_location)
        assertEquals("Failed to fetch location. Please try again.", ShadowToast.getTextOfLatestToast())
        assertEquals(listOf(21.1458, 79.0882), listOf(home.updatedLatitude, home.updatedLongitude))
        assertEquals("Sitabuldi, Nagpur", home.updatedAddress)
    }

    @Test
    fun bookingNotifiesAndClosesTheSheetOnOk() {
        val (home, sheet) = pickedHome()
        sheet.findViewById<View>(R.id.book_ambulance_button)!!.performClick()
        val (dialog, text) = sweetAlert()
        assertEquals("Your ride is successfully booked!", text)
        // Exactly one notification is posted for the accepted booking.
        assertEquals(1, shadowOf(home.getSystemService(NotificationManager::class.java)).allNotifications.size)
        // server.bookings keeps the posted JSON, so its address field is the one the app sent.
        assertEquals("Sitabuldi, Nagpur", server.bookings.single().get("address").asString)
        // The sheet stays open while the success alert shows and closes only after the alert is
        // confirmed.
        assertTrue(sheet.isShowing)
        dialog.findViewById<View>(cn.pedant.SweetAlert.R.id.confirm_button)!!.performClick()
        assertFalse(sheet.isShowing)
    }

    @Test
    fun refusedBookingShowsTheServersMessageAndKeepsTheSheet() {
        // Without postalCode, the pincode the app sends is blank or missing. The server checks
        // address, latitude, longitude and city first, and these pass, so it refuses with "Missing
        // pincode".
        val (_, sheet) = pickedHome(Address(Locale.US).apply { setAddressLine(0, "Sitabuldi, Nagpur"); locality = "Nagpur" })
        sheet.findViewById<View>(R.id.book_ambulance_button)!!.performClick()
        assertEquals("Missing pincode", sweetAlert().second)
        assertTrue(sheet.isShowing)
        // The server adds a refused booking to its list in no case.
        assertTrue(server.bookings.isEmpty())
    }

    private fun saveFromHeart(uniqueId: String): MainActivity {
        val home = home(uniqueId)
        locate(home, 21.1458, 79.0882, nagpur)
        val bar = home.view<AutoCompleteTextView>(R.id.search_bar)
        // A touch released one pixel inside the bar's right edge, where the heart is, opens the
        // save dialog.
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, bar.width - 1f, 1f, 0))
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        // The dialog is prefilled with the geocoded address of the simulated fix.
        assertEquals("Sitabuldi, Nagpur", dialog.findViewById<EditText>(R.id.location_address_current)!!.text.toString())
        // The address_2 button's label is saved as "Office", as the next test's assertion shows.
        dialog.findViewById<RadioButton>(R.id.address_2)!!.performClick()
        dialog.findViewById<View>(R.id.save_button)!!.performClick()
        return home
    }

    @Test
    fun heartSavesTheDevicesLocationUnderTheCheckedLabel() {
        val uniqueId = register("Asha Rao", "asha", "9876543210")
        saveFromHeart(uniqueId)
        assertEquals("Location saved successfully.", sweetAlert().second)
        val saved = LocationModel("Office", "Sitabuldi, Nagpur", 21.1458, 79.0882, "Nagpur", "440012")
        // The server's user holds exactly one location, with the checked label and the fix's
        // geocoded fields and coordinates.
        assertEquals(listOf(saved), server.user(uniqueId)!!.locations)
    }

    @Test
    fun heartSaveForAnUnknownUserShowsTheServersError() {
        saveFromHeart("no-such-id")
        // The toast shows the server's raw error body after "Error: ". The wait ends as soon as
        // that toast appears.
        waitUntil { ShadowToast.showedToast("Error: {\"message\":\"User not found\"}") }
    }
}
