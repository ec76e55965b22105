/*
 * Applies the user's choice from the address selector dialog to the print form. On a confirmed
 * choice it builds a new AddressTableItem from the selected entry, keeping the country and English
 * names of the current address, then refreshes the zone label and the detail-address field, stores
 * the entry's addr_core_id and calls onAddressChosen. Any other outcome goes straight to
 * submitPrint with the address left unchanged. checkedItem is used directly as an index into list.
 */
package com.velmebex.express.order.print

import android.annotation.SuppressLint
import androidx.appcompat.widget.AppCompatEditText
import com.velmebex.express.addrbooks.data.AddressSimpleInfoList
import com.velmebex.express.address.addressdialog.AddressSelectorDialog
import com.velmebex.express.address_lib.AddressTableItem
import com.velmebex.express.ph.R
import com.velmebex.widget.tabview.UserTabView
import express.common.text.ExpressTextHelper

class AddressSelectedListener internal constructor(
    private val fragment: BasePrintOrderFragment,
    private val list: List<AddressSimpleInfoList>
) : AddressSelectorDialog.OperationListener {
    @SuppressLint("SetTextI18n")
    override fun selectorOperation(isChecked: Boolean, checkedItem: Int) {
        if (isChecked) {
            // The country name and code (empty string when there is no current address) and the
            // three English names come from the previous address; province, city, district and
            // postal code come from the selected entry.
            fragment.mAddressTableItem = AddressTableItem(
                fragment.mAddressTableItem?.country_name ?: "",
                fragment.mAddressTableItem?.country_code ?: "",
                list[checkedItem].province_name,
                list[checkedItem].province_code,
                list[checkedItem].city_name,
                list[checkedItem].city_code,
                list[checkedItem].district_name,
                list[checkedItem].district_code,
                list[checkedItem].postal_code,
                fragment.mAddressTableItem?.province_en_name,
                fragment.mAddressTableItem?.city_en_name,
                fragment.mAddressTableItem?.district_en_name
            )
            // The label is district, city and province joined by single spaces, followed by
            // resolvePostalCode's text for the postal code, with null parts as empty strings;
            // district A, city B, province C gives "A B C" plus the resolved postal text.
            fragment.requireView()
                .findViewById<UserTabView>(R.id.addressZoneSelector)
                .tvName.text = (fragment.mAddressTableItem?.district_name
                ?: "") + " " + (fragment.mAddressTableItem?.city_name
                ?: "") + " " + (fragment.mAddressTableItem?.province_name
                ?: "") + ExpressTextHelper.resolvePostalCode(fragment.mAddressTableItem?.postal_code
                ?: "")
            fragment.requireView()
                .findViewById<UserTabView>(R.id.addressZoneSelector)
                .tvName.setTextColor(fragment.resources.getColor(R.color.color_3130))
            fragment.requireView()
                .findViewById<androidx.appcompat.widget.AppCompatEditText>(
                    R.id.receiverAddress)
                .setText(list[checkedItem].detail_address)
            // This is set before onAddressChosen runs, so the fragment already holds the new id
            // during that call.
            fragment.addrCoreId = list[checkedItem].addr_core_id
            fragment.onAddressChosen()
        } else {
            fragment.submitPrint()
        }
    }
}
