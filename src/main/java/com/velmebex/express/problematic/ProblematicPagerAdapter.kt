package com.velmebex.express.problematic

import android.content.Context
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import com.velmebex.express.ph.R

/**
 * The problem-shipment pages: waiting for the user's decision, and decided. Each page lists the
 * parcels of the logged-in user, or of the phone a seller verified (sellerType 2).
 */
class ProblematicPagerAdapter(
    sellerType: Int,
    context: Context,
    fm: FragmentManager,
    phone: String
) : FragmentStatePagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    private val types = listOf(UntreatedFragment.PENDING, UntreatedFragment.PROCESSED)

    private val titles = listOf(context.getString(R.string.to_be_processed_), context.getString(R.string.processed))

    private val pages: List<Fragment> = types.map { type ->
        UntreatedFragment().apply {
            arguments = Bundle().apply {
                putString("type", type)
                putInt("Seller_Type", sellerType)
                putString("phone", phone)
            }
        }
    }

    override fun getCount() = pages.size

    override fun getItem(position: Int): Fragment = pages[position]

    override fun getPageTitle(position: Int): CharSequence = titles[position]
}
