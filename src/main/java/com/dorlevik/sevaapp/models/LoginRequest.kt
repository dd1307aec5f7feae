/*
 * Carries a user name and a password together as one immutable login payload.
 */
package com.dorlevik.sevaapp.models

data class LoginRequest(
    val user_name: String,
    val password: String
)
