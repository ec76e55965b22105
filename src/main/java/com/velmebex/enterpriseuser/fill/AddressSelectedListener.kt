/*
 * Applies an address picked in the selector dialog to the fragment's receiver. On confirm, the
 * receiver's name, phones and country code are kept, and every address field and addr_core_id is
 * replaced from the chosen list entry. On cancel the receiver is left as it was. In both cases the
 * save flow then continues.
 */
package com.velmebex.enterpriseuser.fill

import com.velmebex.express.addrbooks.data.AddressSimpleInfoList
import com.velmebex.express.address.addressdialog.AddressSelectorDialog
import com.velmebex.express.user.api.common.AddressData

internal class AddressSelectedListener(
    private val fragment: FillFragment,
    private val addressList: List<AddressSimpleInfoList>
) : AddressSelectorDialog.OnSelectorOperationListener {
    /**
     * When confirmed is true, index must be a valid index into addressList. Name, phones and country code
     * come from the current receiver, which must be non-null or !! throws.
     */
    override fun selectorOperation(confirmed: Boolean, index: Int) {
        if (confirmed) {
            fragment.mReceiverAddressData = AddressData(
                fragment.mReceiverAddressData!!.name,
                fragment.mReceiverAddressData!!.phone,
                fragment.mReceiverAddressData!!.phone2,
                fragment.mReceiverAddressData!!.country_code,
                addressList[index].province_code,
                addressList[index].city_code,
                addressList[index].district_code,
                addressList[index].province_name,
                addressList[index].city_name,
                addressList[index].district_name,
                addressList[index].detail_address,
                addressList[index].postal_code,
                false,
                false,
                addr_core_id = addressList[index].addr_core_id
            )
        }
        // Runs whether or not the pick was confirmed. continueSave is skipped only when
        // checkShowPromotionDialog returns true.
        if (!fragment.checkShowPromotionDialog()) fragment.continueSave()
    }
}
