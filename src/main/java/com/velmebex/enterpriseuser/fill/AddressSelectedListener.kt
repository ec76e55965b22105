package com.velmebex.enterpriseuser.fill

import com.velmebex.express.addrbooks.data.AddressSimpleInfoList
import com.velmebex.express.address.addressdialog.AddressSelectorDialog
import com.velmebex.express.user.api.common.AddressData

internal class AddressSelectedListener(
    private val fragment: FillFragment,
    private val addressList: List<AddressSimpleInfoList>
) : AddressSelectorDialog.OnSelectorOperationListener {
    /**
     * When p1 is true, p2 must be a valid index into addressList. Name, phones and country code
     * come from the current receiver, which must be non-null or !! throws.
     */
    override fun selectorOperation(p1: Boolean, p2: Int) {
        if (p1) {
            fragment.mReceiverAddressData = AddressData(
                fragment.mReceiverAddressData!!.name,
                fragment.mReceiverAddressData!!.phone,
                fragment.mReceiverAddressData!!.phone2,
                fragment.mReceiverAddressData!!.country_code,
                addressList[p2].province_code,
                addressList[p2].city_code,
                addressList[p2].district_code,
                addressList[p2].province_name,
                addressList[p2].city_name,
                addressList[p2].district_name,
                addressList[p2].detail_address,
                addressList[p2].postal_code,
                false,
                false,
                addr_core_id = addressList[p2].addr_core_id
            )
        }
        // Runs whether or not an address was picked; saving continues only if no promotion dialog
        // is shown.
        if (!fragment.checkShowPromotionDialog()) fragment.continueSave()
    }
}
