/*
 * Shows or hides the fragment's applyInvoice tab button from a switch-config result, and
 * HOME_MYOPERATION_INVOICES must equal 1 for it to show. When the fragment's visibilitySwitch flag
 * is neither 2 nor 3 and no commonUser is cached, a KA user whose settlement_category is 2 also
 * gets GONE. A null fragment view makes each branch do nothing.
 */
package com.velmebex.common

import android.view.View
import com.velmebex.express.main.api.SwitchCfgData
import com.velmebex.widget.button.TabButton

class ApplyInvoiceVisibilityCallback(private val fragment: HomeFragment):(Int, String, SwitchCfgData) -> Unit {

    override fun invoke(code: Int, message: String, result: SwitchCfgData) {
        val flag = fragment.visibilitySwitch.flag
        // Flags 2 and 3 skip the user checks, so invoices 1 with a category-2 KA user gives GONE
        // at flag 0 but VISIBLE at flag 2.
        if(flag!=2&&flag!=3){
            if(fragment.userCacheService.commonUser()!=null){
                fragment.view?.findViewById<TabButton>(R.id.applyInvoice)?.visibility=
                    if(result.HOME_MYOPERATION_INVOICES==1) View.VISIBLE else View.GONE
            }else{
                // KA accounts with settlement category 2 never see the invoice entry
                fragment.view?.findViewById<TabButton>(R.id.applyInvoice)?.visibility=
                    if(result.HOME_MYOPERATION_INVOICES==1&&fragment.userCacheService.kaUser()?.profile?.settlement_category!=2){
                        View.VISIBLE
                    } else {
                        View.GONE
                    }
            }
        }else{
            fragment.view?.findViewById<TabButton>(R.id.applyInvoice)?.visibility=
                if(result.HOME_MYOPERATION_INVOICES==1) View.VISIBLE else View.GONE
        }
    }
}
