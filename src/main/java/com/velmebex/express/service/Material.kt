/*
 * Serializable material entry, kept from shrinking, tied to order_id and barcode; unlike
 * DetailOrderData, every field, material_urls included, is non-null.
 */
package com.velmebex.express.service

import androidx.annotation.Keep
import java.io.Serializable

@Keep
data class Material(
        val barcode: String,
        val num: Int,
        val order_id: String,
        val material_name: String,
        val material_price: Long,
        val material_specification: String,
        val material_urls: List<String>): Serializable
