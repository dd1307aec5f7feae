/*
 * Checks, after a profile request, that the account for uniqueId still exists. A successful
 * response with a user only logs the id. A successful response without a user shows a short toast.
 * Any non-2xx status is treated as a deactivated account, and once the user confirms, the activity
 * sends them to login.
 */
package com.dorlevik.sevaapp.activities

import android.util.Log
import android.widget.Toast
import cn.pedant.SweetAlert.SweetAlertDialog
import com.dorlevik.sevaapp.models.ProfileResponse
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * uniqueId is used only in the log line.
 */
internal class FetchUserDataCallback(private val uniqueId: String, private val activity: MainActivity) : Callback<ProfileResponse?> {
    override fun onResponse(call: Call<ProfileResponse?>, response: Response<ProfileResponse?>) {
        if (response.isSuccessful) {
            val user = response.body()?.user
            if (user != null) {
                Log.e("Current Unique id", "Unique ID: $uniqueId")
            } else {
                Toast.makeText(activity, "No user data found.", Toast.LENGTH_SHORT).show()
            }
        } else {
            SweetAlertDialog(activity, SweetAlertDialog.WARNING_TYPE)
                .setTitleText("User ID Not Found")
                .setContentText("Your account has been deactivated. Please contact us!")
                .setConfirmText("OK")
                .setConfirmClickListener { sDialog: SweetAlertDialog ->
                    sDialog.dismissWithAnimation()
                    activity.navigateToLogin()
                }
                .show()
        }
    }

    /**
     * A network failure only shows a toast and never navigates to login.
     */
    override fun onFailure(call: Call<ProfileResponse?>, t: Throwable) {
        Toast.makeText(activity, "No Internet Connection", Toast.LENGTH_SHORT).show()
    }
}
