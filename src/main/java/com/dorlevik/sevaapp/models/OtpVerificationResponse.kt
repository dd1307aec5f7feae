/*
 * Holds the verification reply, made of a message string and a phone string.
 */
package com.dorlevik.sevaapp.models

data class OtpVerificationResponse(
    val message: String,
    val phone: String
)
