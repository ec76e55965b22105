/*
 * Turns the warehouse editing screen into a read-only view. After the parent screen has set up its
 * views, this hides the title bar's right action and the zone selector's right arrow. It also
 * disables the ID, warehouse name, zone, district, address, number and name fields.
 */
package com.velmebex.enterpriseuser.warehouse

import android.os.Bundle
import android.view.View
import com.velmebex.express.ph.R
import com.velmebex.widget.input.ClearImageEditText
import com.velmebex.widget.tabview.UserTabView
import com.velmebex.widget.titlebar.TitleBar

class WarehouseDetailFragment : WarehouseFragment() {
    override fun onViewPrepared(view: View?, savedInstanceState: Bundle?) {
        // super runs first so the changes below are applied after the parent's own setup and are
        // not overwritten by it.
        super.onViewPrepared(view, savedInstanceState)
        requireView().findViewById<TitleBar>(R.id.titleBar).tvRight.visibility = View.GONE
        requireView().findViewById<ClearImageEditText>(R.id.addressId).isEnabled = false
        requireView().findViewById<ClearImageEditText>(R.id.warehouseName).isEnabled = false
        requireView().findViewById<UserTabView>(R.id.addressZoneSelector).isEnabled = false
        requireView().findViewById<UserTabView>(R.id.addressZoneSelector).ivRight.visibility = View.GONE
        requireView().findViewById<UserTabView>(R.id.districtCodeSelector).isEnabled = false
        requireView().findViewById<ClearImageEditText>(R.id.addressInput).isEnabled = false
        requireView().findViewById<ClearImageEditText>(R.id.numberInput).isEnabled = false
        requireView().findViewById<ClearImageEditText>(R.id.nameInput).isEnabled = false
    }
}
