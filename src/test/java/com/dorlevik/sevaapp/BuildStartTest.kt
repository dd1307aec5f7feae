/*
 * Checks the entry paths. With no stored session the app lands on LoginActivity. A wrong password
 * and then the right one lead to MainActivity, with the server's unique_id stored. The generated
 * view binding names a missing required view in its error message.
 */
package com.dorlevik.sevaapp

import android.view.LayoutInflater
import android.view.ViewGroup
import com.dorlevik.sevaapp.activities.LoginActivity
import com.dorlevik.sevaapp.activities.MainActivity
import com.dorlevik.sevaapp.databinding.CustomProgressGifBinding
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class BuildStartTest : AppTest() {
    @Test
    fun startWithoutSessionLandsOnLogin() {
        assertTrue(startApp() is LoginActivity)
    }

    @Test
    fun loginAsRegisteredUserOpensHome() {
        val uniqueId = register("Asha Rao", "asha", "9876543210")
        val login = startApp()
        login.type(R.id.emailEditText, "asha")
        login.type(R.id.passwordEditText, "wrong-password")
        login.click(R.id.loginButton)
        assertEquals("Invalid user name or password", sweetAlert().second)
        login.type(R.id.passwordEditText, "secret1")
        login.click(R.id.loginButton)
        // Waiting until login is finishing lets the server's answer be handled before followFrom
        // looks for the started activity.
        waitUntil { login.isFinishing }
        assertTrue(followFrom(login) is MainActivity)
        assertEquals(uniqueId, session.getString("unique_id", null))
    }

    @Test
    fun bindingNamesTheMissingView() {
        val root = LayoutInflater.from(context).inflate(R.layout.custom_progress_gif, null) as ViewGroup
        root.removeView(root.findViewById(R.id.loading_text))
        val error = runCatching { CustomProgressGifBinding.bind(root) }.exceptionOrNull()
        assertEquals("Missing required view with ID: com.dorlevik.sevaapp:id/loading_text", error?.message)
    }
}
