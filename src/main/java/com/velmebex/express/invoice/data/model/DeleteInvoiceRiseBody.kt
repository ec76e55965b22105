/*
 * A Serializable data class that carries one mutable string id and nothing else.
 */
package com.velmebex.express.invoice.data.model

import java.io.Serializable

data class DeleteInvoiceRiseBody(
    var id: String
) : Serializable
