/*
 * Lists the saved locations from the profile and lets each be edited or deleted by its label.
 * Every request (load, edit or delete) answers with the whole profile, and showLocations redraws
 * the list from it. The list therefore mirrors the server's latest answer, never a local change.
 * LocationAdapter holds only the list and sends its row buttons back to the activity.
 */
package com.dorlevik.sevaapp.activities

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dorlevik.sevaapp.R
import com.dorlevik.sevaapp.api.RetrofitClient
import com.dorlevik.sevaapp.databinding.DialogEditLocationBinding
import com.dorlevik.sevaapp.databinding.ItemLocationBinding
import com.dorlevik.sevaapp.models.LocationModel
import com.dorlevik.sevaapp.models.ProfileResponse

/** The user's saved locations, each with edit and delete. */
class SaveLocationActivity : AppCompatActivity() {
    private lateinit var uniqueId: String
    private lateinit var noLocationsText: TextView
    /**
     * Built with the activity at construction. It calls back into the activity only when a row
     * button is tapped, after onCreate.
     */
    private val adapter = LocationAdapter(this)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_save_location)
        uniqueId = sessionPreferences().getString("unique_id", null).orEmpty()
        noLocationsText = findViewById(R.id.no_locations_text)!!
        val recyclerView = findViewById<RecyclerView>(R.id.recycler_view_locations)!!
        recyclerView.layoutManager = LinearLayoutManager(this)
        recyclerView.adapter = adapter
        RetrofitClient.api.getProfile(uniqueId).enqueue(ApiCallback(this, ::showLocations))
    }

    private fun showLocations(profile: ProfileResponse) {
        // A null list from the server shows as empty.
        adapter.locations = profile.user.locations.orEmpty()
        // The whole list is replaced, so every row is redrawn.
        adapter.notifyDataSetChanged()
        // Deleting the last location returns an empty list, which shows the empty-state text.
        noLocationsText.visibility = if (adapter.locations.isEmpty()) View.VISIBLE else View.GONE
    }

    fun edit(location: LocationModel) {
        val binding = DialogEditLocationBinding.inflate(layoutInflater)
        // A label matching none of the three radio texts, such as "Gym", preselects Other. Saving
        // without changes then relabels it with Other's text.
        val radios = listOf(binding.radioHome, binding.radioOffice, binding.radioOther)
        (radios.firstOrNull { it.text == location.label } ?: binding.radioOther).isChecked = true
        binding.locationAddressInput.setText(location.address)
        val dialog = AlertDialog.Builder(this).setView(binding.root).show()
        binding.cancelButton.setOnClickListener { dialog.dismiss() }
        binding.saveButton.setOnClickListener {
            val label = binding.root.findViewById<RadioButton>(binding.radioGroupLabels.checkedRadioButtonId)!!.text
            // copy keeps the coordinates, city and pincode. Only the label and address change.
            val edited = location.copy(label = label.toString(), address = binding.locationAddressInput.text.toString())
            dialog.dismiss()
            // The path names the row by its old label, since the body may carry a new one.
            RetrofitClient.api.editLocation(uniqueId, location.label, edited).enqueue(ApiCallback(this, ::showLocations))
        }
    }

    fun delete(location: LocationModel) {
        // Deletes at once, with no confirmation. The row goes away only when the returned profile
        // is shown.
        RetrofitClient.api.deleteLocation(uniqueId, location.label).enqueue(ApiCallback(this, ::showLocations))
    }
}

internal class LocationAdapter(private val activity: SaveLocationActivity) : RecyclerView.Adapter<LocationAdapter.Holder>() {
    var locations: List<LocationModel> = emptyList()

    class Holder(val binding: ItemLocationBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(ItemLocationBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun getItemCount() = locations.size

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val location = locations[position]
        with(holder.binding) {
            locationLabel.text = location.label
            locationAddress.text = location.address
            locationCity.text = location.city
            locationLatitude.text = location.latitude.toString()
            locationLongitude.text = location.longitude.toString()
            locationPincode.text = location.pincode
            // Listeners are set again on every bind, so a recycled row acts on the location it now
            // shows.
            editButton.setOnClickListener { activity.edit(location) }
            deleteButton.setOnClickListener { activity.delete(location) }
        }
    }
}
