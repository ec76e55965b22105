/*
 * Builds the two pages of a parcel detail view: a route page and a parcel order-info page. The
 * order-info page is seeded with the parcel data. The title list is kept in the same order as the
 * pages. Route data arrives later through updateViews.
 */
package com.velmebex.express.problematic.adapter

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.velmebex.core.fragment.TitledFragment
import com.velmebex.enterpriseuser.record.RouteFragment
import com.velmebex.express.parcel.query.api.RouteInfo
import com.velmebex.express.parcel.query.api.SignInfo
import com.velmebex.express.ph.R
import com.velmebex.express.record.data.ParcelInfoData

class ParcelDetailAdapter(context: Context, private val owner: Fragment, pno: String, parcelInfoData: ParcelInfoData?) : FragmentStateAdapter(owner) {

    var fragmentList = listOf<TitledFragment>()
    var fragmentTitle = listOf<String>().plus(
        arrayListOf(
            context.getString(R.string.routeMessage),
            context.getString(R.string.parcelOrderInfo)
        )
    )

    /**
     * The route page must stay at index 0, because updateViews casts fragmentList[0] to
     * RouteFragment.
     */
    init {
        fragmentList = fragmentList.plus(
            arrayListOf(
                RouteFragment(), ProblematicParcelInfoFragment().also {
                    it.setMParcelDetailData(parcelInfoData)
                }
            )
        )
    }

    override fun createFragment(position: Int): Fragment {
        return fragmentList[position]
    }

    override fun getItemCount() = fragmentList.size

    /**
     * Prefers the RouteFragment that is actually attached under the owner's child fragment
     * manager, since that is the instance on screen. It falls back to the list's own instance when
     * the owner is not added or no such child exists. Data is only pushed if that fragment is
     * visible, so an update made while it is hidden is dropped.
     */
    fun updateViews(parcel_routes: ArrayList<RouteInfo>, info: SignInfo?) {
        val shown = if (owner.isAdded) {
            owner.childFragmentManager.fragments.filterIsInstance<RouteFragment>().firstOrNull()
        } else null
        (shown ?: fragmentList[0] as RouteFragment).apply {
            if (this.isVisible) {
                this.getRouteData(parcel_routes, info)
            }
        }
    }

}
