/*
 * Pairs one page of MaterialItem entries with the Pagination that locates that page.
 */
package com.velmebex.express.service

import androidx.annotation.Keep

@Keep
data class MaterialOrderList(
    val items: List<MaterialItem>,
    val pagination: Pagination
)
