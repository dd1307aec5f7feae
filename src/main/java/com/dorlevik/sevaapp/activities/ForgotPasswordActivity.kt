/*
 * Asks the server to send an OTP to the typed phone number. Once the server accepts, it opens the
 * OTP screen with that number under "phone1", the extra OtpVerificationActivity reads.
 */
package com.dorlevik.sevaapp.activities

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.dorlevik.sevaapp.api.RetrofitClient
import com.dorlevik.sevaapp.databinding.ForgetpBinding

class ForgotPasswordActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = ForgetpBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.btnResetPassword.setOnClickListener {
            val phone = binding.etMobileNumber.text.toString().trim()
            // The number is trimmed before it is sent and is passed on as sent. This screen stays
            // open under the OTP screen.
            RetrofitClient.api.sendOtp(mapOf("phone1" to phone)).enqueue(ApiCallback(this) {
                startActivity(Intent(this, OtpVerificationActivity::class.java).putExtra("phone1", phone))
            })
        }
        binding.tvBackToLogin.setOnClickListener { finish() }
    }
}
