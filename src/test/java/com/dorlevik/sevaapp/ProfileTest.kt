/*
 * Tests the drawer's screens against the stub server. Each test registers a user and may add
 * locations through the API directly. It then opens the screen from MainActivity's navigation menu
 * and follows to the activity that screen starts. rows waits for the adapter count, lays the
 * RecyclerView out by hand so its row views exist, and reads six TextViews from each row;
 * profileTexts reads the profile's five fields. Edits are made through the screens' dialogs and
 * are checked both on screen and in server.user.
 */
package com.dorlevik.sevaapp

import android.app.Activity
import android.view.View
import android.widget.EditText
import android.widget.RadioButton
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.dorlevik.sevaapp.api.RetrofitClient
import com.dorlevik.sevaapp.models.LocationModel
import com.google.android.material.navigation.NavigationView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.shadows.ShadowDialog

/** The drawer's Profile and Saved locations screens. */
class ProfileTest : AppTest() {
    /**
     * The two locations have different labels, so both are kept on a server that keeps one
     * location per label.
     */
    private val home = LocationModel("Home", "Sitabuldi, Nagpur", 21.1458, 79.0882, "Nagpur", "440012")
    private val office = LocationModel("Office", "Civil Lines, Nagpur", 21.1535, 79.0747, "Nagpur", "440001")

    /** Opens a drawer item from home for uniqueId. */
    private fun open(uniqueId: String, item: Int): Activity {
        val main = startApp(uniqueId)
        // performIdentifierAction runs the menu item as a tap in the drawer would. The screen it
        // starts is then built by followFrom.
        main.view<NavigationView>(R.id.nav_view).menu.performIdentifierAction(item, 0)
        return followFrom(main)
    }

    private fun savedLocations(vararg locations: LocationModel): Pair<String, Activity> {
        val uniqueId = register("Asha Rao", "asha", "9876543210")
        // execute is synchronous, so the locations exist on the server before the screen asks for
        // them.
        locations.forEach { RetrofitClient.api.addLocation(uniqueId, it).execute() }
        return uniqueId to open(uniqueId, R.id.nav_save_locations)
    }

    /** Each row's six texts, once the list holds count rows. */
    private fun rows(screen: Activity, count: Int): List<List<String>> {
        val list = screen.view<RecyclerView>(R.id.recycler_view_locations)
        waitUntil { list.adapter!!.itemCount == count }
        // Without measure and layout, the RecyclerView creates no row views and childCount stays
        // 0. The height of 4000 leaves room for every row.
        list.measure(0, 0)
        list.layout(0, 0, 1000, 4000)
        val ids = listOf(R.id.location_label, R.id.location_address, R.id.location_city, R.id.location_latitude, R.id.location_longitude, R.id.location_pincode)
        // Each row becomes six strings in the order of ids.
        return (0 until list.childCount).map { row -> ids.map { list.getChildAt(row).findViewById<TextView>(it)!!.text.toString() } }
    }

    @Test
    fun savedLocationsShowAsRows() {
        val (_, screen) = savedLocations(home, office)
        // Rows follow the order in which the locations were added. The coordinates show as the
        // doubles print, such as 21.1458.
        assertEquals(listOf(listOf("Home", "Sitabuldi, Nagpur", "Nagpur", "21.1458", "79.0882", "440012"),
            listOf("Office", "Civil Lines, Nagpur", "Nagpur", "21.1535", "79.0747", "440001")), rows(screen, 2))
        assertEquals(View.GONE, screen.view<View>(R.id.no_locations_text).visibility)
    }

    @Test
    fun editingALocationShowsAndKeepsItsNewLabelAndAddress() {
        val (uniqueId, screen) = savedLocations(home, office)
        rows(screen, 2)
        // Row 0 is Home, so this edits Home.
        screen.view<RecyclerView>(R.id.recycler_view_locations).getChildAt(0).findViewById<View>(R.id.edit_button)!!.performClick()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals("Sitabuldi, Nagpur", dialog.findViewById<EditText>(R.id.location_address_input)!!.text.toString())
        dialog.findViewById<RadioButton>(R.id.radio_other)!!.performClick()
        dialog.findViewById<EditText>(R.id.location_address_input)!!.setText("Dharampeth, Nagpur")
        dialog.findViewById<View>(R.id.save_button)!!.performClick()
        // copy keeps Home's coordinates, city and pincode; only the label and address change.
        val edited = home.copy(label = "Other", address = "Dharampeth, Nagpur")
        // The server drops the old entry and appends the new one. The list becomes Office then
        // Other, so the edited location is row 1.
        waitUntil { rows(screen, 2)[1].take(2) == listOf("Other", "Dharampeth, Nagpur") }
        assertEquals(listOf(office, edited), server.user(uniqueId)!!.locations)
    }

    @Test
    fun deletingTheLastLocationShowsTheEmptyText() {
        val (_, screen) = savedLocations(home)
        rows(screen, 1)
        screen.view<RecyclerView>(R.id.recycler_view_locations).getChildAt(0).findViewById<View>(R.id.delete_button)!!.performClick()
        waitUntil { screen.view<View>(R.id.no_locations_text).visibility == View.VISIBLE }
        // rows with a count of 0 also waits for the adapter to be empty.
        assertEquals(0, rows(screen, 0).size)
    }

    private fun profileTexts(screen: Activity) =
        listOf(R.id.nameTextView, R.id.mobileNumberTextView, R.id.tvCity, R.id.dobTextView, R.id.tvPinCode).map { screen.view<TextView>(it).text.toString() }

    @Test
    fun profileShowsTheUser() {
        val screen = open(register("Asha Rao", "asha", "9876543210"), R.id.nav_profile)
        waitUntil { profileTexts(screen)[0].isNotEmpty() }
        // register sends pin code 440010 and no city or date of birth, so those two fields show
        // empty.
        assertEquals(listOf("Asha Rao", "9876543210", "", "", "440010"), profileTexts(screen))
    }

    @Test
    fun editingTheProfileShowsAndKeepsTheNewValues() {
        val uniqueId = register("Asha Rao", "asha", "9876543210")
        val screen = open(uniqueId, R.id.nav_profile)
        waitUntil { profileTexts(screen)[0].isNotEmpty() }
        screen.click(R.id.editProfileButton)
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals("440010", dialog.findViewById<EditText>(R.id.editPinCode)!!.text.toString())
        dialog.findViewById<EditText>(R.id.editCity)!!.setText("Nagpur")
        dialog.findViewById<EditText>(R.id.editDob)!!.setText("1990-04-12")
        dialog.findViewById<EditText>(R.id.editPinCode)!!.setText("440012")
        dialog.findViewById<View>(R.id.saveButton)!!.performClick()
        // The dialog closes once the save answer is handled, so the screen's texts are final by
        // then.
        waitUntil { !dialog.isShowing }
        assertEquals(listOf("Asha Rao", "9876543210", "Nagpur", "1990-04-12", "440012"), profileTexts(screen))
        val user = server.user(uniqueId)!!
        // The server keeps the new city, dob and pinCode.
        assertEquals(listOf("Nagpur", "1990-04-12", "440012"), listOf(user.city, user.dob, user.pinCode))
    }
}
