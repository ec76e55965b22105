/*
 * Serializable pairing of batch user data with an address table item.
 */
package com.velmebex.express.configuration.data

import com.velmebex.express.address_lib.AddressTableItem
import java.io.Serializable

data class BatchData(var data: BatchUserData, var addressTableItem: AddressTableItem) : Serializable
