/*
 * Holds a message plus two User values, user and data, compared field by field.
 */
package com.dorlevik.sevaapp.models

data class ProfileResponse(
    val message: String,
    val user: User,
    val data: User
)
