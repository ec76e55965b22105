/*
 * Wraps a single phone string in a data class with value equality.
 */
package com.velmebex.problem.shipment.api.data

data class ImageBody(val phone: String)
