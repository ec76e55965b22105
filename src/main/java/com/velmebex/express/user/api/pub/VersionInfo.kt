/*
 * Holds version details: version string, compulsory flag, download URL and an editable release
 * note.
 */
package com.velmebex.express.user.api.pub

data class VersionInfo(
    val version: String,
    val compulsory: Boolean,
    val download_url: String,
    var release_note: String
)
