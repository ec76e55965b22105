/*
 * When the user confirms an entry in the address selector dialog, the shared AddressTableItem is
 * rebuilt from that entry and stored in the fragment's batch data. The fragment's zone label and
 * detail input are then filled in, the keyboard is hidden and the page closes. Cancelling only
 * calls onSelectCancelled on the fragment.
 */
package com.velmebex.express.order.batch

import androidx.appcompat.widget.AppCompatEditText
import com.velmebex.express.addrbooks.data.AddressSimpleInfoList
import com.velmebex.express.address.addressdialog.AddressSelectorDialog
import com.velmebex.express.address_lib.AddressTableItem
import com.velmebex.express.ph.R
import com.velmebex.widget.tabview.UserTabView
import kotlin.jvm.internal.Ref

class AddressRecommendSelectorCallback(
    private val addressRef: Ref.ObjectRef<AddressTableItem>,
    private val addresses: List<AddressSimpleInfoList>,
    private val fragment: BatchDetailFragment
) : AddressSelectorDialog.SelectorCallback {
    override fun selectorOperation(confirmed: Boolean, position: Int) {
        if (confirmed) {
            // Country fields come from the previous item, so that element must be non-null or the
            // !! throws. Province, city and district names, their codes and the postal code come
            // from addresses[position], so position must be a valid index. The English province,
            // city and district names are copied unchanged from the previous item.
            addressRef.element = AddressTableItem(
                addressRef.element!!.country_name,
                addressRef.element!!.country_code,

                addresses[position].province_name,
                addresses[position].province_code,

                addresses[position].city_name,
                addresses[position].city_code,

                addresses[position].district_name,
                addresses[position].district_code,

                addresses[position].postal_code,

                addressRef.element?.province_en_name,
                addressRef.element?.city_en_name,
                addressRef.element?.district_en_name
            )
            // The same new object is written to both the Ref and the batch data, so reads through
            // either one see the chosen address.
            fragment.mBatchData!!.batchData.addressTableItem =
                addressRef.element
            // 记录坐标id
            fragment.addrCoreId = addresses[position].addr_core_id
            // The label joins district, city, province and postal code with single spaces, in that
            // order, for example "D C P 1000".
            fragment.requireView().findViewById<UserTabView>(R.id.addressZoneSelector)
                .tvName.text =
                addresses[position].district_name + " " + addresses[position].city_name + " " +
                        addresses[position].province_name + " " + addresses[position].postal_code
            fragment.requireView().findViewById<UserTabView>(R.id.addressZoneSelector)
                .tvName.setTextColor(
                    fragment.resources.getColor(R.color.color_3130)
                )
            fragment.requireView().findViewById<AppCompatEditText>(R.id.addressInput)
                .setText(addresses[position].detail_address)
            fragment.hideSoftInput()
            fragment.back2Previous()
        } else {
            fragment.onSelectCancelled()
        }
    }
}
