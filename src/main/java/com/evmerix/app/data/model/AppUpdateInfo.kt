/*
 * Describes an app build by flavor, version name and code, download URL and optional notes.
 */
package com.evmerix.app.data.model

data class AppUpdateInfo(
    val flavor: String,
    val version: String,
    val version_code: Int,
    val download_url: String,
    val release_notes: String?
)
