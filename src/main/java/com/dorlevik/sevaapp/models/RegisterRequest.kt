/*
 * Bundles the six registration strings, including password and password_confirmation, into one
 * immutable value.
 */
package com.dorlevik.sevaapp.models

data class RegisterRequest(
    val full_name: String,
    val phone1: String,
    val pinCode: String,
    val user_name: String,
    val password: String,
    val password_confirmation: String
)
