/*
 * Looks up the local address table by postal and district code. It returns the first matching row,
 * or null when the query yields null or an empty list.
 */
package com.velmebex.enterpriseuser.receiveradderess

import com.velmebex.express.address_lib.AddressTableItem
import com.velmebex.express.address_lib.getFlashAppDatabaseAddress
import com.velmebex.express.user.api.common.AddressData

/**
 * 加载address table
 */
internal suspend fun loadAddressItem(addressData: AddressData): AddressTableItem? {
    return getFlashAppDatabaseAddress().addressDao()
        .queryByCode(
            addressData.postal_code,
            addressData.district_code
        )
        ?.takeIf { it.isNotEmpty() }
        ?.first()
}
