/*
 * Reports whether an operation succeeded, with an optional message.
 */
package com.evmerix.app.data.model

data class SuccessResponse(
    val success: Boolean,
    val message: String?
)
