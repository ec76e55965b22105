package com.velmebex.express.address

import android.app.Activity
import androidx.fragment.app.Fragment
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.google.gson.Gson
import com.velmebex.core.app.AppContext
import com.velmebex.express.addrbooks.data.AddressResolution
import com.velmebex.express.address_lib.AddressTableItem
import com.velmebex.express.address_lib.getFlashAppDatabaseAddress
import com.velmebex.express.configuration.data.BatchUserData
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** The steps of the smart paste (AddressIntelligentParser) after the text is split into its parts. */

/** The application-wide scope that outlives the screen that started a parse. */
internal fun AppContext.appScope(): CoroutineScope = ProcessLifecycleOwner.get().lifecycleScope

/** Reports the pasted text (and whether it could be parsed) to the address log. */
internal suspend fun AddressIntelligentParser.showTips2CNCoroutine(content: String, parsed: Boolean) =
    uploadContent(content, parsed)

/** An incomplete parse: its parts are looked up strictly, so the report carries what did resolve. */
internal suspend fun AddressIntelligentParser.showAddParsePostCoroutine(text: String, map: Map<String, String?>) {
    parseAddressCoroutine(text, map, this)
    showTips2CNCoroutine(text, false)
}

/** A complete parse: the region is resolved from its codes and handed to the form. */
internal suspend fun AddressIntelligentParser.showAddressParsedCoroutine(
    fragment: Fragment, text: String, map: Map<String, String?>,
    invalidAddressZone: ((String?) -> Unit)?, showSuccessCall: ((BatchUserData, AddressTableItem, Int) -> Unit)?,
) = parseAndDispatchCoroutine(fragment, text, map, this, fragment.requireActivity(),
    { invalidAddressZone?.invoke(it) }, { data, item, from -> item?.let { showSuccessCall?.invoke(data, it, from) } })

/**
 * The regions of the offline address table that the parsed district code (a prefix) and postal
 * code name: both when both match, else the district code alone when allowed, else the postal code.
 * A strict request (no non-optimal options) keeps only an unambiguous single row.
 */
internal suspend fun requestAddressParse(
    cleanAddress: String, name: String, tel: String, address: String, zipCode: String, addrCode: String,
    isAllowNonOptimalOptions: Boolean, allowAddrCodeNullOrInvalid: Boolean,
): List<AddressTableItem> = withContext(Dispatchers.IO) {
    val dao = getFlashAppDatabaseAddress().addressDao()
    val rows = dao.queryByCode(zipCode, addrCode).orEmpty().ifEmpty {
        val byDistrict = if (allowAddrCodeNullOrInvalid) emptyList() else dao.queryByDistrictCode(addrCode).orEmpty()
        byDistrict.ifEmpty { dao.queryByPostalCode(zipCode).orEmpty() }
    }
    if (!isAllowNonOptimalOptions && rows.size > 1) emptyList() else rows
}

/** Hands the first resolved region to the form (1: the region came from the parse), or reports the zone invalid. */
internal fun dispatchParsedAddress(
    activity: Activity, fragment: Fragment, zipcode: String, addrCode: String, reservedData: BatchUserData,
    address: String, invalidAddressZone: (String) -> Unit, json: List<AddressTableItem>,
    resultAction: (BatchUserData, AddressTableItem?, Int) -> Unit,
) {
    if (activity.isFinishing || fragment.view == null) return
    val item = json.firstOrNull()
    if (item == null) invalidAddressZone(address)
    else resultAction(reservedData.apply { administrative_division_from = 1 }, item, 1)
}

/** The answer of the remote split (address/divide) run through the same checks as a local one. */
internal fun AddressIntelligentParser.dealWithAddressParseCallback(
    activity: Activity, fragment: Fragment?, addrFrom: String?,
    preAction: (String, String, String?) -> Unit, errorAction: (String, String, String, String, String) -> Unit,
    invalidAddressZone: (String) -> Unit, resultAction: (BatchUserData, AddressTableItem, Int?) -> Unit,
    map: Map<String?, String?>?,
): (Int, String, Any?) -> Unit = { _, _, data ->
    val result = Gson().run { fromJson(toJson(data), AddressResolution::class.java) }
    fragment?.let {
        performAddressParse(activity, it, addrFrom ?: result.address.orEmpty(), mapOf(
            "tel" to (result.phone ?: map?.get("tel")), "name" to (result.name ?: map?.get("name")),
            "cleanaddr" to (result.address ?: map?.get("cleanaddr")),
            "postcode" to (result.postal_code ?: map?.get("postcode")), "addrcode" to result.district_code),
            { tel, name, addr -> preAction(tel.orEmpty(), name.orEmpty(), addr) },
            { a, b, c, d, e -> errorAction(a.orEmpty(), b.orEmpty(), c.orEmpty(), d.orEmpty(), e.orEmpty()) },
            { zone -> invalidAddressZone(zone.orEmpty()) }, { data2, item, from -> resultAction(data2, item, from) })
    }
}
