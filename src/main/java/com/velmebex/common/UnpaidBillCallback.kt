/*
 * Shows an alert built by UnpaidBillDialogCallback only when the result has a non-empty
 * payment_view_url, so a null result or URL shows nothing.
 */
package com.velmebex.common

import android.app.Dialog
import android.text.TextUtils
import com.velmebex.express.main.data.UnpaidData
import org.jetbrains.anko.alert

class UnpaidBillCallback(private val fragment: HomeFragment):(Int, String, UnpaidData?) -> Unit {

    override fun invoke(code: Int, message: String, result: UnpaidData?) {
        val editable = !TextUtils.isEmpty(result?.payment_view_url)
        if(editable){
            (fragment.requireActivity().alert(UnpaidBillDialogCallback(fragment,result)).show() as Dialog?)?.apply {
                // With both flags set, an outside touch or the back key cannot close the dialog,
                // leaving only its buttons.
                setCanceledOnTouchOutside(false)
                setCancelable(false)
            }
        }
    }
}
