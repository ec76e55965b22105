/*
 * Builds a two-page ViewPager2 adapter for one parcel: a route history page and a parcel info page
 * that receives the parcel number and whether it is a received parcel. The page fragments are
 * created once in init and handed out by position. The info page reports loaded ParcelInfoData
 * back through the info callback. updateViews pushes route and sign data into whichever route page
 * is currently attached.
 */
package com.velmebex.express.record.adapter

import android.content.Context
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.velmebex.core.fragment.TitledFragment
import com.velmebex.express.parcel.query.api.RouteInfo
import com.velmebex.express.parcel.query.api.SignInfo
import com.velmebex.express.ph.R
import com.velmebex.express.record.CParcelInfoFragment
import com.velmebex.express.record.RouteRecordFragment
import com.velmebex.express.record.data.ParcelInfoData

class CRecordPagerAdapter(context: Context, private val owner: Fragment, pno: String, isReceiveParcel: Boolean?, private val info: (ParcelInfoData) -> Unit) : FragmentStateAdapter(owner) {
    private val pagerFragments: List<TitledFragment>
    private val titles: List<String>

    companion object {
        const val PNO_KEY = "pno"
    }

    init {
        // Titles follow the page order, with the route message first and the parcel order info
        // second.
        titles = listOf(context.getString(R.string.routeMessage).toString(), context.getString(R.string.parcelOrderInfo).toString())
        val fragment = CParcelInfoFragment {
            info(it)
        }
        val bundle = Bundle()
        bundle.putString(PNO_KEY, pno)
        // A null receive flag is stored as false.
        bundle.putBoolean("isReceiveParcel", isReceiveParcel ?: false)
        fragment.arguments = bundle
        pagerFragments = listOf(RouteRecordFragment(), fragment)
        // An info page the pager restores after a configuration change gets the callback too.
        owner.childFragmentManager.fragments.filterIsInstance<CParcelInfoFragment>().forEach { it.info = fragment.info }
    }

    override fun createFragment(position: Int): Fragment {
        return pagerFragments[position]
    }

    override fun getItemCount(): Int {
        return pagerFragments.size
    }

    fun updateViews(parcel_routes: ArrayList<RouteInfo>, info: SignInfo?) {
        val shown = if (owner.isAdded) {
            owner.childFragmentManager.fragments.filterIsInstance<RouteRecordFragment>().firstOrNull()
        } else null
        // Uses the instance built in init when the owner is not added or no route page has been
        // attached yet.
        val routeFragment = shown ?: pagerFragments[0] as RouteRecordFragment
        // Data goes only to a visible route page; otherwise the call does nothing.
        if (routeFragment.isVisible) {
            routeFragment.getRouteData(parcel_routes, info)
        }
    }
}
