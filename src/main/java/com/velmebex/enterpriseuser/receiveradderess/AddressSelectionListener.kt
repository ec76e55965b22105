/*
 * Applies a choice from an address selector dialog to the fill fragment. On confirm, it rebuilds
 * the fragment's address item from the chosen entry, fills the zone, detail and postal fields, and
 * saves. On cancel, it clears the core id and saves.
 */
package com.velmebex.enterpriseuser.receiveradderess

import com.velmebex.express.addrbooks.data.AddressSimpleInfoList
import com.velmebex.express.address.addressdialog.AddressSelectorDialog
import com.velmebex.express.address_lib.AddressTableItem
import com.velmebex.widget.input.ClearImageEditText
import com.velmebex.widget.tabview.UserTabView
import com.velmebex.express.ph.R

class AddressSelectionListener(
    private val fragment: AddressFillFragment,
    private val addressList: List<AddressSimpleInfoList>
) : AddressSelectorDialog.OnSelectorOperationListener {
    override fun selectorOperation(confirmed: Boolean, index: Int) {
        if (confirmed) {
            // Country and English names carry over from the current item, so mAddressTableItem
            // must be non-null here or the !! throws. Province, city, district and postal codes
            // come from the chosen entry at index.
            fragment.mAddressTableItem = AddressTableItem(
                fragment.mAddressTableItem!!.country_name,
                fragment.mAddressTableItem!!.country_code,
                addressList[index].province_name,
                addressList[index].province_code,
                addressList[index].city_name,
                addressList[index].city_code,
                addressList[index].district_name,
                addressList[index].district_code,
                addressList[index].postal_code,
                fragment.mAddressTableItem?.province_en_name,
                fragment.mAddressTableItem?.city_en_name,
                fragment.mAddressTableItem?.district_en_name
            )
            fragment.addr_core_id = addressList[index].addr_core_id
            // The label joins province, city and district with tabs, for example "P\tC\tD".
            fragment.requireView().findViewById<UserTabView>(R.id.addressZoneSelector)
                .tvName.text = addressList[index].province_name + "\t" + addressList[index].city_name + "\t" + addressList[index].district_name

            fragment.requireView().findViewById<ClearImageEditText>(R.id.addressInput)
                .setText(addressList[index].detail_address)
            fragment.requireView().findViewById<UserTabView>(R.id.districtCodeSelector)
                .tvName.text = addressList[index].postal_code
            fragment.saveToAddress()
        } else {
            // Cancel clears only the core id. The address item and the fields keep their earlier
            // values when saved.
            fragment.addr_core_id = null
            fragment.saveToAddress()
        }
    }
}
