/*
 * Suspends for one address-parse request built from the map's contact fields, with non-optimal
 * options disallowed, and returns nothing from it.
 */
package com.velmebex.express.address

internal suspend fun parseAddressCoroutine(
    address: String,
    map: Map<String, String?>,
    parser: AddressIntelligentParser,
) {
    requestAddressParse(
        cleanAddress = address,
        name = map["name"].orEmpty(),
        tel = map["tel"].orEmpty(),
        address = map["cleanaddr"].orEmpty(),
        zipCode = map["postcode"].orEmpty(),
        addrCode = map["addrcode"].orEmpty(),
        isAllowNonOptimalOptions = false,
        allowAddrCodeNullOrInvalid = parser.addrCodeValid,
    )
}
