/*
 * Holds phone, code and an Int category; code falls back to an empty string when the argument is
 * omitted.
 */
package com.velmebex.problem.shipment.api.data

data class ImageVerifyBody(val phone: String, val code: String = "", val category: Int)
