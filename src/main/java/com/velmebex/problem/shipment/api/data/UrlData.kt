/*
 * Wraps a single url string in a data class with value-based equality.
 */
package com.velmebex.problem.shipment.api.data

data class UrlData(val url: String)
