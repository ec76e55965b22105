/*
 * Fetches the address rows that match one postal code from the address database's DAO; the result
 * may be null.
 */
package com.velmebex.common.call

import com.velmebex.express.address_lib.AddressTableItem
import com.velmebex.express.address_lib.getFlashAppDatabaseAddress

class QueryAddressTableItems(private val postalCode: String) {
    suspend fun query(): List<AddressTableItem>? = getFlashAppDatabaseAddress().addressDao()
        .queryByPostalCode(postalCode)
}
