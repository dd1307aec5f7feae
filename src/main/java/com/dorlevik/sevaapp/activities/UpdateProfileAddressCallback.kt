/*
 * Reports the outcome of saving the profile's address. The progress dialog is dismissed on every
 * path. It then shows a success dialog, a toast with the server's error text, or a no-connection
 * dialog.
 */
package com.dorlevik.sevaapp.activities

import android.app.ProgressDialog
import android.util.Log
import android.widget.Toast
import cn.pedant.SweetAlert.SweetAlertDialog
import com.dorlevik.sevaapp.models.ProfileResponse
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

internal class UpdateProfileAddressCallback(
    private val progressDialog: ProgressDialog,
    private val activity: MainActivity
) : Callback<ProfileResponse?> {
    override fun onResponse(call: Call<ProfileResponse?>, response: Response<ProfileResponse?>) {
        try {
            progressDialog.dismiss()

            // Any 2xx status counts as saved, and the body is never read.
            if (response.isSuccessful) {
                SweetAlertDialog(activity, SweetAlertDialog.SUCCESS_TYPE)
                    .setTitleText("Success!")
                    .setContentText("Location saved successfully.")
                    .setConfirmText("OK")
                    .show()
            } else {
                // The raw error body is read as text, with "Unknown error" used when there is
                // none. The same text is shown in a long toast and logged.
                val errorMessage = response.errorBody()?.string() ?: "Unknown error"
                Toast.makeText(activity, "Error: $errorMessage", Toast.LENGTH_LONG).show()
                Log.e("API Error", errorMessage)
            }
        } catch (e: Exception) {
            // This path is reached when reading the error body or showing a dialog throws. It
            // dismisses the dialog again and reports the exception message.
            progressDialog.dismiss()
            Toast.makeText(activity, "Error: " + e.message, Toast.LENGTH_LONG).show()
            Log.e("API Error", "Exception: " + e.message)
        }
    }

    override fun onFailure(call: Call<ProfileResponse?>, t: Throwable) {
        // Runs when no HTTP response was obtained. The dialog blames the connection for any such
        // failure.
        progressDialog.dismiss()
        SweetAlertDialog(activity, SweetAlertDialog.ERROR_TYPE)
            .setTitleText("No Internet Connection")
            .setContentText("Network error. Try again!")
            .setConfirmText("Retry")
            .show()
    }
}
