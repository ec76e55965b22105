/*
 * Gives MyParcelPagerAdapter the three pages of the send-record pager:
 * MyReceiveParcelRecordFragment first, SendParcelRecordFragment second and RecordPageThreeFragment
 * third.
 */
package com.velmebex.express.record.adapter

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.velmebex.enterpriseuser.record.adapter.MyParcelPagerAdapter
import com.velmebex.express.record.MyReceiveParcelRecordFragment
import com.velmebex.express.record.RecordPageThreeFragment
import com.velmebex.express.record.SendParcelRecordFragment

class SendRecordPagerAdapter(context: Context, fm: FragmentManager) : MyParcelPagerAdapter(context, fm) {

    override fun initPageFragments(): List<Fragment> {
        // New instances are made on every call, and the list order sets each page's position in
        // the pager.
        return arrayListOf(
            MyReceiveParcelRecordFragment(),
            SendParcelRecordFragment(),
            RecordPageThreeFragment()
        )
    }
}
