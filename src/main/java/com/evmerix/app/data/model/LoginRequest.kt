/*
 * Login request body: the email and password sent to api/auth/login.
 */
package com.evmerix.app.data.model

data class LoginRequest(
    val email: String,
    val password: String
)
