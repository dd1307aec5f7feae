/*
 * Signs a user in and provides the session helpers every screen uses. A good login goes through
 * openHome, which stores unique_id and the returned token and clears the task, so back cannot
 * return to the account screens. MainActivity reads that unique_id at start and comes back here
 * when it is missing.
 */
package com.dorlevik.sevaapp.activities

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import android.view.View
import android.widget.EditText
import androidx.appcompat.app.AppCompatActivity
import com.dorlevik.sevaapp.R
import com.dorlevik.sevaapp.api.RetrofitClient
import com.dorlevik.sevaapp.models.LoginRequest

class LoginActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_login)
        val userName = findViewById<EditText>(R.id.emailEditText)!!
        val password = findViewById<EditText>(R.id.passwordEditText)!!
        findViewById<View>(R.id.loginButton)!!.setOnClickListener {
            // The user name is trimmed, but the password is sent exactly as typed, so leading or
            // trailing spaces count.
            RetrofitClient.api.login(LoginRequest(userName.text.toString().trim(), password.text.toString()))
                .enqueue(ApiCallback(this) { openHome(it.unique_id, it.access_token) })
        }
        findViewById<View>(R.id.register)!!.setOnClickListener {
            startActivity(Intent(this, RegisterActivity::class.java))
        }
        findViewById<View>(R.id.forgetPasswordTextView)!!.setOnClickListener {
            startActivity(Intent(this, ForgotPasswordActivity::class.java))
        }
    }
}

/** The session: unique_id (and the login's token) and the navigation header's cache. */
internal fun Context.sessionPreferences(): SharedPreferences =
    getSharedPreferences(getString(R.string.appprefs), Context.MODE_PRIVATE)

/** Keeps the session and opens home in place of the account screens. */
internal fun Activity.openHome(uniqueId: String, token: String?) {
    // apply writes to disk later, but the in-memory values change at once, so MainActivity's read
    // in onCreate sees the new unique_id. A null token removes the auth_token key.
    sessionPreferences().edit().putString("unique_id", uniqueId).putString("auth_token", token).apply()
    startActivity(Intent(this, MainActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK))
    finish()
}
