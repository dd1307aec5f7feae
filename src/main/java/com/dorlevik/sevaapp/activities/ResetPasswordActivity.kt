/*
 * Sends a new password and its confirmation, both untrimmed, for the phone carried from the OTP
 * screen. On success it shows the server's message and returns to login.
 */
package com.dorlevik.sevaapp.activities

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.dorlevik.sevaapp.R
import com.dorlevik.sevaapp.api.RetrofitClient
import com.dorlevik.sevaapp.models.ResetPasswordRequest

class ResetPasswordActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.newpass_screen)
        val phone = intent.getStringExtra("phone1").orEmpty()
        val password = findViewById<EditText>(R.id.etNewPassword)!!
        val confirmation = findViewById<EditText>(R.id.etConfirmPassword)!!
        findViewById<View>(R.id.btnSetPassword)!!.setOnClickListener {
            val request = ResetPasswordRequest(phone, password.text.toString(), confirmation.text.toString())
            RetrofitClient.api.resetPassword(request).enqueue(ApiCallback(this) {
                // The answer is a loose map. A "message" of any type is shown through toString,
                // and without one a fixed text appears.
                Toast.makeText(this, it["message"]?.toString() ?: "Password changed", Toast.LENGTH_SHORT).show()
                // The stack here is login, then forgot-password, then this screen. CLEAR_TOP
                // removes everything above login, and without SINGLE_TOP login itself is
                // recreated.
                startActivity(Intent(this, LoginActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP))
                finish()
            })
        }
    }
}
