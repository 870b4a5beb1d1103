/*
 * One product image: its URL, an optional id and a primary flag.
 */
package com.evmerix.app.data.model

data class ProductImage(
    val id: String?,
    val url: String,
    val is_primary: Boolean
)
