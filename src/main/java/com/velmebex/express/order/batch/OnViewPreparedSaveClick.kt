/*
 * On confirm, clears the cached report id and drops the selected entry. It then returns the
 * remaining list to the previous fragment, or finishes the activity when nothing is left.
 */
package com.velmebex.express.order.batch

import android.content.DialogInterface
import android.os.Bundle
import com.velmebex.express.printer.log.ReportIdCache
import me.yokeyword.fragmentation.ISupportFragment

class OnViewPreparedSaveClick(private val fragment: BatchFragment) : (DialogInterface) -> Unit {
    override operator fun invoke(it: DialogInterface){
        ReportIdCache.report_id=null
        // selectedComp is removed only when it is non-null and present. For example, three entries
        // that include it leave two to return.
        if (fragment.selectedComp!=null&&fragment.mData.contains(fragment.selectedComp!!))
            fragment.mData.remove(fragment.selectedComp!!)
        // Remaining entries go back under the "Data" key with RESULT_OK before pop. An empty list
        // closes the activity without setting a result.
        if (!fragment.mData.isEmpty()){
            fragment.setFragmentResult(ISupportFragment.RESULT_OK, Bundle().apply {
                putSerializable("Data",fragment.mData)
            })
            fragment.pop()
        }else
            fragment._mActivity.finish()

    }
}
