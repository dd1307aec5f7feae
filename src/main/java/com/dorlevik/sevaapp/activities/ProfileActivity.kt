/*
 * Loads the profile for the session's unique_id, shows it, and keeps the returned User so the edit
 * dialog can prefill from it. Saving sends only city, dob and pinCode. The screen then redraws
 * from the profile the server returns, which also replaces the kept User.
 */
package com.dorlevik.sevaapp.activities

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import com.dorlevik.sevaapp.R
import com.dorlevik.sevaapp.api.RetrofitClient
import com.dorlevik.sevaapp.databinding.DialogEditProfileBinding
import com.dorlevik.sevaapp.models.ProfileResponse
import com.dorlevik.sevaapp.models.User

/** The user's profile; city, date of birth and pin code can be edited. */
class ProfileActivity : AppCompatActivity() {
    private lateinit var uniqueId: String
    /**
     * Null until the first load succeeds, so the edit button does nothing before then.
     */
    private var user: User? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_profile)
        // Without a stored id this becomes an empty string, and the request still goes out with
        // it.
        uniqueId = sessionPreferences().getString("unique_id", null).orEmpty()
        findViewById<View>(R.id.editProfileButton)!!.setOnClickListener { user?.let(::showEditDialog) }
        RetrofitClient.api.getProfile(uniqueId).enqueue(ApiCallback(this, ::showProfile))
    }

    private fun showProfile(profile: ProfileResponse) {
        val user = profile.user.also { this.user = it }
        findViewById<TextView>(R.id.nameTextView)!!.text = user.full_name
        findViewById<TextView>(R.id.mobileNumberTextView)!!.text = user.phone1
        // city and dob may be null, and setting null text leaves the view empty.
        findViewById<TextView>(R.id.tvCity)!!.text = user.city
        findViewById<TextView>(R.id.dobTextView)!!.text = user.dob
        findViewById<TextView>(R.id.tvPinCode)!!.text = user.pinCode
    }

    private fun showEditDialog(user: User) {
        val binding = DialogEditProfileBinding.inflate(layoutInflater)
        // A null city or dob leaves its field empty, so saving sends "" for it instead of null.
        binding.editCity.setText(user.city)
        binding.editDob.setText(user.dob)
        binding.editPinCode.setText(user.pinCode)
        val dialog = AlertDialog.Builder(this).setView(binding.root).show()
        binding.saveButton.setOnClickListener {
            val fields = mapOf(
                "city" to binding.editCity.text.toString().trim(),
                "dob" to binding.editDob.text.toString().trim(),
                "pinCode" to binding.editPinCode.text.toString().trim()
            )
            RetrofitClient.api.updateProfile(uniqueId, fields).enqueue(ApiCallback(this) {
                // On failure the dialog stays open under the error dialog. It closes only when the
                // server accepts.
                dialog.dismiss()
                showProfile(it)
            })
        }
    }
}
