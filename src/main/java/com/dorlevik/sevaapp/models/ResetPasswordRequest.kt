/*
 * Carries phone1 with a password and its password_confirmation as one immutable value.
 */
package com.dorlevik.sevaapp.models

data class ResetPasswordRequest(
    val phone1: String,
    val password: String,
    val password_confirmation: String
)
