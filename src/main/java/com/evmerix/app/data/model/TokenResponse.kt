/*
 * Holds an access token, a refresh token and the token type.
 */
package com.evmerix.app.data.model

data class TokenResponse(
    val access_token: String,
    val refresh_token: String,
    val token_type: String
)
