/*
 * Sends the typed OTP for the phone carried from ForgotPasswordActivity. On acceptance it opens
 * the reset screen and finishes, so back skips the OTP step.
 */
package com.dorlevik.sevaapp.activities

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.EditText
import androidx.appcompat.app.AppCompatActivity
import com.dorlevik.sevaapp.R
import com.dorlevik.sevaapp.api.RetrofitClient
import com.dorlevik.sevaapp.models.OtpVerificationRequest

class OtpVerificationActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.otpverification)
        // A missing extra becomes an empty phone, which is still sent.
        val phone = intent.getStringExtra("phone1").orEmpty()
        val otp = findViewById<EditText>(R.id.otpEditText)!!
        findViewById<View>(R.id.btnVerifyOtp)!!.setOnClickListener {
            RetrofitClient.api.verifyOtp(OtpVerificationRequest(phone, otp.text.toString().trim())).enqueue(ApiCallback(this) {
                // The phone passed on comes from the server's answer, not from this screen's
                // extra.
                startActivity(Intent(this, ResetPasswordActivity::class.java).putExtra("phone1", it.phone))
                finish()
            })
        }
    }
}
