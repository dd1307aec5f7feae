/*
 * Handles the result of a ride-booking request sent with Retrofit, which calls back once with
 * either an HTTP response or a transport failure. Both paths first dismiss the loading dialog the
 * caller showed and then show a single SweetAlert dialog. A booking counts as done only when the
 * HTTP status is successful and the body's status is "success". That path also triggers the
 * activity's booking notification and closes the booking bottom sheet once the user confirms.
 * Every other outcome shows an error dialog.
 */
package com.dorlevik.sevaapp.activities

import androidx.appcompat.app.AlertDialog
import cn.pedant.SweetAlert.SweetAlertDialog
import com.dorlevik.sevaapp.models.BookingResponse
import com.google.android.material.bottomsheet.BottomSheetDialog
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Holds the loading dialog, the activity used as dialog context, and the bottom sheet to close
 * after a confirmed booking.
 */
internal class BookAmbulanceCallback(
    private val apiLoadingDialog: AlertDialog,
    private val activity: MainActivity,
    private val bottomSheetDialog: BottomSheetDialog
) : Callback<BookingResponse?> {
    override fun onResponse(
        call: Call<BookingResponse?>,
        response: Response<BookingResponse?>
    ) {
        // Dismiss the loading dialog
        apiLoadingDialog.dismiss()

        // Any exception thrown while reading the response or showing dialogs is caught, so the
        // callback still ends with an error dialog.
        try {
            if (response.isSuccessful) {
                val apiResponse = response.body()
                // The check is case-sensitive, so a null status or "Success" leads to the failure
                // dialog.
                if (apiResponse != null && "success" == apiResponse.status) {
                    activity.showBookingNotification()
                    // Show success message using SweetAlertDialog
                    SweetAlertDialog(activity, SweetAlertDialog.SUCCESS_TYPE)
                        .setTitleText("Success!")
                        .setContentText("Your ride is successfully booked!")
                        .setConfirmText("OK")
                        .setConfirmClickListener { sDialog: SweetAlertDialog ->
                            sDialog.dismissWithAnimation()
                            bottomSheetDialog.dismiss()
                        }
                        .show()
                    // Returning here stops the error dialog below from also appearing after a
                    // success. Any other outcome reaches that dialog: a non-2xx status, a null
                    // body, or another status. Its text is the body's message, or "Something went
                    // wrong!" when there is none.
                    return
                }
            }

            // Show error message using SweetAlertDialog
            SweetAlertDialog(activity, SweetAlertDialog.ERROR_TYPE)
                .setTitleText("Failed")
                .setContentText(response.body()?.message ?: "Something went wrong!")
                .setConfirmText("OK")
                .show()
        } catch (e: Exception) {
            e.printStackTrace()
            apiLoadingDialog.dismiss()
            SweetAlertDialog(activity, SweetAlertDialog.ERROR_TYPE)
                .setTitleText("Error")
                .setContentText("An unexpected error occurred. Please try again later.")
                .setConfirmText("OK")
                .show()
        }
    }

    /**
     * Retrofit calls this when no usable HTTP response was obtained, for example when the network
     * is unavailable.
     */
    override fun onFailure(call: Call<BookingResponse?>, t: Throwable) {
        // Dismiss the loading dialog
        apiLoadingDialog.dismiss()

        // Show error message for failure using SweetAlertDialog
        SweetAlertDialog(activity, SweetAlertDialog.WARNING_TYPE)
            .setTitleText("Error")
            .setContentText("Check your Internet Connection!")
            .setConfirmText("OK")
            .show()
    }
}
