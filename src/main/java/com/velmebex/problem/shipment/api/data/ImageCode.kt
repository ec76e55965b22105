/*
 * Pairs a mime string with base64 text, both kept as plain strings and not decoded here.
 */
package com.velmebex.problem.shipment.api.data

data class ImageCode(val mime: String, val base64: String)
