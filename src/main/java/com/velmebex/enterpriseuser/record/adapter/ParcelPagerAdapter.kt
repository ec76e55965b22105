/*
 * Backs a ViewPager2 with two pages, a route page and a parcel info page, both built once in the
 * init block. The info page gets the parcel number and receive flag as arguments and reports
 * loaded data through the info callback. updateViews later pushes route data into the route page,
 * preferring the instance the owner's fragment manager actually holds.
 */
package com.velmebex.enterpriseuser.record.adapter

import android.content.Context
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.velmebex.core.fragment.TitledFragment
import com.velmebex.enterpriseuser.record.ParcelInfoFragment
import com.velmebex.enterpriseuser.record.RouteFragment
import com.velmebex.express.parcel.query.api.RouteInfo
import com.velmebex.express.parcel.query.api.SignInfo
import com.velmebex.express.record.data.ParcelInfoData

class ParcelPagerAdapter(
    context: Context,
    private val owner: Fragment,
    pno: String,
    isReceiveParcel: Boolean?,
    info: (ParcelInfoData) -> Unit
) :
    FragmentStateAdapter(owner) {
    var fragmentList: List<TitledFragment>
    private val infoCallBack = info

    init {
        fragmentList = listOf(
            RouteFragment(),
            ParcelInfoFragment { infoCallBack.invoke(it) }.apply {
                arguments = Bundle().apply {
                    putString("pno", pno)
                    // A null flag is stored as false.
                    putBoolean("isReceiveParcel", isReceiveParcel == true)
                }
            }
        )
    }


    /**
     * Returns the prebuilt instance rather than creating a new one, so each position maps to the
     * same object in fragmentList.
     */
    override fun createFragment(position: Int): Fragment {
        return fragmentList[position]
    }

    override fun getItemCount() = fragmentList.size

    fun updateViews(parcel_routes: ArrayList<RouteInfo>, info: SignInfo?) {
        // After state restoration, the attached RouteFragment may not be the list's instance, so
        // the attached one is preferred and index 0 is the fallback. The data is dropped when the
        // chosen fragment is not visible.
        val shown = if (owner.isAdded) {
            owner.childFragmentManager.fragments.filterIsInstance<RouteFragment>().firstOrNull()
        } else null
        (shown ?: fragmentList[0] as RouteFragment).let {
            if (it.isVisible) it else null
        }?.getRouteData(parcel_routes, info)
    }

}
