/*
 * Robolectric tests drive the account screens through typing and taps against the test server.
 * They check both the screen reached and the state the server stores. registerForm and otpScreen
 * bring the app to a given screen and return that activity for the test to continue from.
 */
package com.dorlevik.sevaapp

import android.app.Activity
import com.dorlevik.sevaapp.activities.LoginActivity
import com.dorlevik.sevaapp.activities.MainActivity
import com.dorlevik.sevaapp.activities.OtpVerificationActivity
import com.dorlevik.sevaapp.api.RetrofitClient
import com.dorlevik.sevaapp.models.LoginRequest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf

class AccountTest : AppTest() {
    /**
     * confirmation decides the outcome: "secret1" matches the password typed, and anything else
     * draws the server's mismatch message.
     */
    private fun registerForm(confirmation: String): Activity {
        val login = startApp()
        login.click(R.id.register)
        val form = followFrom(login)
        listOf(R.id.nameFieldTextInputEditText to "Asha Rao", R.id.mobileFieldTextInputEditText to "9876543210",
            R.id.pinCodeField to "440010", R.id.userNameDetail to "asha", R.id.passwordField to "secret1",
            R.id.confirmPasswordField to confirmation).forEach { (id, text) -> form.type(id, text) }
        form.click(R.id.registerButton)
        return form
    }

    @Test
    fun registeringKeepsTheNewAccountAndOpensHome() {
        val form = registerForm("secret1")
        // Requests finish asynchronously, so the test waits for the form to finish before checking
        // what it started.
        waitUntil { form.isFinishing }
        assertTrue(followFrom(form) is MainActivity)
        // The unique_id from the app's session is looked up on the server, which ties the stored
        // session to the new account.
        assertEquals("Asha Rao", server.user(session.getString("unique_id", null)!!)?.full_name)
    }

    @Test
    fun registeringWithDifferingPasswordsShowsTheServersMessage() {
        val form = registerForm("secret2")
        // The message reaches the user through ApiCallback's error dialog, and the form stays
        // open.
        assertEquals("Passwords do not match", sweetAlert().second)
        assertFalse(form.isFinishing)
    }

    /** From login's forgotten-password link to the OTP screen, the OTP sent to the phone typed in. */
    private fun otpScreen(): Activity {
        // Registers the account directly, so the OTP request is for a known phone.
        register("Asha Rao", "asha", "9876543210")
        val login = startApp()
        login.click(R.id.forgetPasswordTextView)
        val forgot = followFrom(login)
        forgot.type(R.id.etMobileNumber, "9876543210")
        forgot.click(R.id.btnResetPassword)
        // ForgotPasswordActivity does not finish, so the test waits for a started intent instead
        // of isFinishing.
        waitUntil { shadowOf(forgot).peekNextStartedActivity() != null }
        return followFrom(forgot).also { assertTrue(it is OtpVerificationActivity) }
    }

    @Test
    fun forgottenPasswordIsResetWithTheOtp() {
        val otpScreen = otpScreen()
        // Uses the OTP the server recorded for the number.
        otpScreen.type(R.id.otpEditText, server.sentOtps.getValue("9876543210"))
        otpScreen.click(R.id.btnVerifyOtp)
        waitUntil { otpScreen.isFinishing }
        val reset = followFrom(otpScreen)
        reset.type(R.id.etNewPassword, "newsecret2")
        reset.type(R.id.etConfirmPassword, "newsecret2")
        reset.click(R.id.btnSetPassword)
        waitUntil { reset.isFinishing }
        assertTrue(followFrom(reset) is LoginActivity)
        // execute runs synchronously: the old password now gets 401 and the new one succeeds.
        assertEquals(401, RetrofitClient.api.login(LoginRequest("asha", "secret1")).execute().code())
        assertTrue(RetrofitClient.api.login(LoginRequest("asha", "newsecret2")).execute().isSuccessful)
    }

    @Test
    fun wrongOtpShowsTheServersMessageAndStays() {
        val otpScreen = otpScreen()
        otpScreen.type(R.id.otpEditText, "wrong")
        otpScreen.click(R.id.btnVerifyOtp)
        // The screen stays, so the user can enter the OTP again.
        assertEquals("Invalid OTP", sweetAlert().second)
        assertFalse(otpScreen.isFinishing)
    }
}
