/*
 * Routes each Retrofit outcome either to the screen's success action or to feedback for the user,
 * so that each screen supplies only what to do with a good answer. It runs on the main thread
 * because RetrofitClient posts callbacks there.
 */
package com.dorlevik.sevaapp.activities

import android.app.Activity
import android.widget.Toast
import cn.pedant.SweetAlert.SweetAlertDialog
import com.dorlevik.sevaapp.api.RetrofitClient
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Outcome handling shared by the account, profile and saved-location screens: a 2xx answer with a
 * body goes to onSuccess, an HTTP error shows the server's message, no answer the connection toast.
 */
internal class ApiCallback<T : Any>(
    private val activity: Activity,
    private val onSuccess: (T) -> Unit
) : Callback<T?> {
    override fun onResponse(call: Call<T?>, response: Response<T?>) {
        val body = response.body()
        // A 2xx answer with a null body, such as an empty 204, is treated as a failure. A success
        // has no error body, so the dialog reads "Request failed (204)".
        if (response.isSuccessful && body != null) {
            onSuccess(body)
        } else {
            SweetAlertDialog(activity, SweetAlertDialog.ERROR_TYPE)
                .setTitleText("Failed")
                .setContentText(RetrofitClient.errorMessage(response))
                .setConfirmText("OK")
                .show()
        }
    }

    /**
     * Retrofit calls this for any exception, including a body Gson cannot parse, so this toast
     * covers more than lost connections.
     */
    override fun onFailure(call: Call<T?>, t: Throwable) {
        Toast.makeText(activity, "No Internet Connection", Toast.LENGTH_SHORT).show()
    }
}
