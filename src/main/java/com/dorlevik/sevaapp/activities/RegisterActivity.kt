/*
 * Sends the six sign-up fields and, on success, opens home with the new unique_id and no token.
 */
package com.dorlevik.sevaapp.activities

import android.os.Bundle
import android.view.View
import android.widget.EditText
import androidx.appcompat.app.AppCompatActivity
import com.dorlevik.sevaapp.R
import com.dorlevik.sevaapp.api.RetrofitClient
import com.dorlevik.sevaapp.models.RegisterRequest

class RegisterActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_register)
        // Every field is trimmed, passwords included, so " secret1 " registers as "secret1" while
        // login sends the password as typed.
        val field = { id: Int -> findViewById<EditText>(id)!!.text.toString().trim() }
        findViewById<View>(R.id.registerButton)!!.setOnClickListener {
            val request = RegisterRequest(
                field(R.id.nameFieldTextInputEditText), field(R.id.mobileFieldTextInputEditText),
                field(R.id.pinCodeField), field(R.id.userNameDetail),
                field(R.id.passwordField), field(R.id.confirmPasswordField)
            )
            RetrofitClient.api.register(request).enqueue(ApiCallback(this) { openHome(it.unique_id, null) })
        }
    }
}
