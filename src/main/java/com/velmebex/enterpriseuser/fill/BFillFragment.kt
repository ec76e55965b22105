/*
 * Prefills the B-user form from the cached enterprise profile. The default warehouse becomes both
 * the sender region in extraDeliveryData and the shown deliver contact, and the COD row follows
 * cod_enabled.
 */
package com.velmebex.enterpriseuser.fill

import android.view.View
import android.widget.LinearLayout
import com.velmebex.express.ph.R
import com.velmebex.widget.contacts.NewContactsView
import dagger.hilt.android.AndroidEntryPoint

/**
 * The parcel form of a B (enterprise) user: sent from the user's default warehouse, COD only when
 * the profile allows it.
 */
@AndroidEntryPoint
class BFillFragment : FillFragmentBase() {

    override fun getInitData() {
        val profile = userCacheService.kaUser()?.profile
        val warehouse = profile?.ka_default_warehouse
        // Client grade is 0. With no profile or warehouse, every region field is null and COD
        // stays off.
        extraDeliveryData = ExtraData(profile?.cod_enabled == true, 0, warehouse?.country_code, warehouse?.province_code,
            warehouse?.city_code, warehouse?.postal_code, warehouse?.district_code)
        warehouse?.let {
            requireView().findViewById<NewContactsView>(R.id.deliverContact).updateViews(it.name, it.phone,
                "${it.detail_address}\n${it.district_name} ${it.city_name} ${it.province_name}")
        }
        requireView().findViewById<LinearLayout>(R.id.llCod).visibility = if (profile?.cod_enabled == true) View.VISIBLE else View.GONE
        // Called only after extraDeliveryData is set, so the superclass's getInitData already sees
        // the warehouse region.
        super.getInitData()
    }
}
