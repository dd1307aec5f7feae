/*
 * Holds a labelled place with its address, coordinates, city and pincode as immutable values.
 */
package com.dorlevik.sevaapp.models

data class LocationModel(
    val label: String,
    val address: String,
    val latitude: Double,
    val longitude: Double,
    val city: String,
    val pincode: String
)
