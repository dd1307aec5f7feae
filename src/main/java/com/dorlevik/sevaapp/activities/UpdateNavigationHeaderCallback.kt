/*
 * Fills the navigation drawer header from a profile request. Every response and failure hides the
 * header's progress bar. A successful response with a user caches the full name and first phone
 * number under "cached_name" and "cached_phone". It then writes them, plus initials from the
 * activity's getInitials, into the header views. An error status or network failure shows a toast
 * and leaves the header and cache unchanged.
 */
package com.dorlevik.sevaapp.activities

import android.content.SharedPreferences
import android.util.Log
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import com.dorlevik.sevaapp.models.ProfileResponse
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

internal class UpdateNavigationHeaderCallback(
    private val navHeaderLoader: ProgressBar,
    private val sharedPreferences: SharedPreferences,
    private val userName: TextView,
    private val userPhone: TextView,
    private val profileInitials: TextView,
    private val activity: MainActivity
) : Callback<ProfileResponse?> {
    override fun onResponse(call: Call<ProfileResponse?>, response: Response<ProfileResponse?>) {
        try {
            // Hiding the loader first means it is gone even if a later step throws.
            navHeaderLoader.visibility = View.GONE
            if (response.isSuccessful) {
                val user = response.body()?.user
                // A successful response with no user changes nothing and shows no message.
                if (user != null) {
                    val editor = sharedPreferences.edit()
                    editor.putString("cached_name", user.full_name)
                    editor.putString("cached_phone", user.phone1)
                    // apply saves in the background without blocking, and the cache is updated
                    // before the views are set.
                    editor.apply()

                    userName.text = user.full_name
                    userPhone.text = user.phone1
                    profileInitials.text = activity.getInitials(user.full_name)
                }
            } else {
                Toast.makeText(activity, "Failed to fetch profile.", Toast.LENGTH_SHORT).show()
            }
        } catch (e: Exception) {
            // Caught exceptions are both logged and shown to the user with their message.
            Log.e("Profile Error", "Error in processing profile response: " + e.message)
            Toast.makeText(activity, "Error processing profile response: " + e.message, Toast.LENGTH_SHORT).show()
        }
    }

    override fun onFailure(call: Call<ProfileResponse?>, t: Throwable) {
        navHeaderLoader.visibility = View.GONE
        Toast.makeText(activity, "Network error. Please try again.", Toast.LENGTH_SHORT).show()
        Log.e("Profile Error", "Network error: " + t.message)
    }
}
