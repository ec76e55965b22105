/*
 * Runs an address-parse request for a fragment and passes its JSON result, together with the
 * caller's contact fields, to dispatchParsedAddress. Unlike parseAddressCoroutine, this request
 * allows non-optimal options. Name, tel and cleanaddr are packed into a BatchUserData, while
 * postcode and addrcode go to the dispatch call separately.
 */
package com.velmebex.express.address

import android.app.Activity
import androidx.fragment.app.Fragment
import com.velmebex.express.address_lib.AddressTableItem
import com.velmebex.express.configuration.data.BatchUserData

internal suspend fun parseAndDispatchCoroutine(
    fragment: Fragment,
    cleanAddress: String,
    map: Map<String, String?>,
    parser: AddressIntelligentParser,
    activity: Activity,
    invalidAddressZone: (String) -> Unit,
    resultAction: (BatchUserData, AddressTableItem?, Int) -> Unit,
) {
    // If the fragment has no view, nothing is requested or dispatched.
    fragment.view ?: return
    val json =
        requestAddressParse(
            cleanAddress = cleanAddress,
            name = map["name"].orEmpty(),
            tel = map["tel"].orEmpty(),
            address = map["cleanaddr"].orEmpty(),
            zipCode = map["postcode"].orEmpty(),
            addrCode = map["addrcode"].orEmpty(),
            isAllowNonOptimalOptions = true,
            allowAddrCodeNullOrInvalid = parser.addrCodeValid,
        )
    // Null or absent fields become empty strings here, the same way they do in the request above.
    val reservedData =
        BatchUserData(
            name = map["name"].orEmpty(),
            tel = map["tel"].orEmpty(),
            cleanaddr = map["cleanaddr"].orEmpty(),
        )
    dispatchParsedAddress(
        activity = activity,
        fragment = fragment,
        zipcode = map["postcode"].orEmpty(),
        addrCode = map["addrcode"].orEmpty(),
        reservedData = reservedData,
        address = cleanAddress,
        invalidAddressZone = invalidAddressZone,
        json = json,
        resultAction = resultAction,
    )
}
