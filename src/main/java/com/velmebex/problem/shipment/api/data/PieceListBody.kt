/*
 * Holds an Int current_page alongside type and mobile strings.
 */
package com.velmebex.problem.shipment.api.data

data class PieceListBody(val current_page: Int, val type: String, val mobile: String)
