package com.velmebex.enterpriseuser.warehouse

import android.os.Bundle
import android.view.View
import app.resources.ResourceIds.ViewIds
import com.velmebex.widget.input.ClearImageEditText
import com.velmebex.widget.tabview.UserTabView
import com.velmebex.widget.titlebar.TitleBar

/**
 * Read-only variant of WarehouseFragment. The parent runs its setup first, then every input,
 * selector and the title bar's right action is locked or hidden.
 */
class WarehouseDetailFragment : WarehouseFragment() {
    override fun onViewPrepared(view: View?, savedInstanceState: Bundle?) {
        super.onViewPrepared(view, savedInstanceState)
        requireView().findViewById<TitleBar>(ViewIds.titleBar).tvRight.visibility = View.GONE
        requireView().findViewById<ClearImageEditText>(ViewIds.addressId).isEnabled = false
        requireView().findViewById<ClearImageEditText>(ViewIds.warehouseName).isEnabled = false
        requireView().findViewById<UserTabView>(ViewIds.addressZoneSelector).isEnabled = false
        // The selector is disabled, so its arrow icon is hidden as well.
        requireView().findViewById<UserTabView>(ViewIds.addressZoneSelector).ivRight.visibility = View.GONE
        requireView().findViewById<UserTabView>(ViewIds.districtCodeSelector).isEnabled = false
        requireView().findViewById<ClearImageEditText>(ViewIds.addressInput).isEnabled = false
        requireView().findViewById<ClearImageEditText>(ViewIds.numberInput).isEnabled = false
        requireView().findViewById<ClearImageEditText>(ViewIds.nameInput).isEnabled = false
    }
}
