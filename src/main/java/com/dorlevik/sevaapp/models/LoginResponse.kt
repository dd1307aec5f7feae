/*
 * Holds the login reply: a message, unique_id, access_token and token_type, all strings.
 */
package com.dorlevik.sevaapp.models

data class LoginResponse(
    val message: String,
    val unique_id: String,
    val access_token: String,
    val token_type: String
)
