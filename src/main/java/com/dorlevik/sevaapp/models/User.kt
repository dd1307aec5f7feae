package com.dorlevik.sevaapp.models

/**
 * The account as the server returns it; city and dob stay null until the profile is edited.
 */
data class User(
    val full_name: String,
    val phone1: String,
    val pinCode: String,
    val city: String?,
    val dob: String?,
    val locations: List<LocationModel>?
)
