/*
 * Shows parcel order details for a problem parcel. The caller sets the data before the page is
 * shown, and the view is filled from it once prepared.
 */
package com.velmebex.express.problematic.adapter

import android.os.Bundle
import android.view.View
import com.velmebex.enterpriseuser.record.ParcelInfoFragment
import com.velmebex.express.ph.R
import com.velmebex.express.record.data.ParcelInfoData

/**
 * The setter replaces the whole arguments bundle, so any other arguments are lost. Because it
 * calls setArguments, it should be called before the fragment is added.
 */
open class ProblematicParcelInfoFragment : ParcelInfoFragment({}) {
    // Kept in the arguments, so a page the pager restores after a configuration change has it.
    private var parcelDetailData: ParcelInfoData?
        get() = arguments?.getSerializable("parcelDetailData") as? ParcelInfoData
        set(value) { arguments = Bundle().apply { putSerializable("parcelDetailData", value) } }
    override fun getLayoutRes(): Int {
        return R.layout.fragment_info
    }

    fun getMParcelDetailData(): ParcelInfoData? {
        return parcelDetailData
    }

    fun setMParcelDetailData(list: ParcelInfoData?) {
        parcelDetailData = list
    }

    // If no data was set, setInitData is skipped and the layout stays unfilled.
    override fun onViewPrepared(view: View?, savedInstanceState: Bundle?) {
        parcelDetailData?.run {
            setInitData(this)
        }
    }
}
