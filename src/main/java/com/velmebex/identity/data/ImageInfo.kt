/*
 * Image name and key pair where either value may be null.
 */
package com.velmebex.identity.data

data class ImageInfo(
    val image_name: String?,
    val image_key: String?
)
