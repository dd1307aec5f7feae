/*
 * Pairs the phone1 number with the otp string as one immutable request value.
 */
package com.dorlevik.sevaapp.models

data class OtpVerificationRequest(
    val phone1: String,
    val otp: String
)
