/*
 * Holds the registration reply: a message, a unique_id string and one User value.
 */
package com.dorlevik.sevaapp.models

data class RegisterResponse(
    val message: String,
    val unique_id: String,
    val user: User
)
