package com.dorlevik.sevaapp.models

/**
 * status is "success" for a made booking; otherwise message says why it failed.
 */
data class BookingResponse(
    val status: String,
    val message: String?
)
