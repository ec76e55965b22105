/*
 * Handles the address-recommendation result that comes before printing a receipt. It saves the
 * request id, then prints at once when there are no recommendations, or when the only
 * recommendation matches the current address in province, city, district and postal code.
 * Otherwise it opens an AddressSelectorDialog listing each recommendation followed by the current
 * address, and AddressSelectedListener handles the choice.
 */
package com.velmebex.express.order.print

import com.velmebex.express.addrbooks.data.AddressRecommend
import com.velmebex.express.address.addressdialog.AddressSelectorDialog
import me.yokeyword.fragmentation.SupportActivity

internal class PrePrintReceiptAddressHandler(
    private val fragment: BasePrintOrderFragment
) : (Int, String, AddressRecommend) -> Unit {

    override fun invoke(code: Int, message: String, result: AddressRecommend) {
        val addrList = result.address_simple_info_list
        // The request id is saved even when printing follows immediately.
        fragment.recommendRequestId = result.request_id
        if (!addrList.isNullOrEmpty()) {
            // Only a single entry can skip the dialog; two or more entries always open it, even if
            // one of them matches.
            if (addrList.size == 1 && fragment.mAddressTableItem?.province_code == addrList[0].province_code
                && fragment.mAddressTableItem?.city_code == addrList[0].city_code
                && fragment.mAddressTableItem?.district_code == addrList[0].district_code
                && fragment.mAddressTableItem?.postal_code == addrList[0].postal_code) {
                fragment.submitPrint()
                return
            }
            val strValues = ArrayList<String>()
            // Each row is district, city, province and postal code separated by tabs, in list
            // order, so row i describes addrList[i].
            strValues.addAll(addrList.map { "${it.district_name}\t${it.city_name}\t${it.province_name}\t${it.postal_code}" })
            // The last row is the current address in the same format, with empty strings for null
            // parts.
            strValues.add(
                "${(fragment.mAddressTableItem?.district_name ?: "")}\t${(fragment.mAddressTableItem?.city_name ?: "")}\t${(fragment.mAddressTableItem?.province_name ?: "")}\t${(fragment.mAddressTableItem?.postal_code ?: "")}" // original
            )

            AddressSelectorDialog(fragment.activity as SupportActivity, strValues,
                AddressSelectedListener(
                    fragment,
                    addrList
                )
            )
        } else {
            fragment.submitPrint()
        }
    }
}
