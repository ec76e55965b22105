/*
 * Shows the outcome of a scan. It reads a numeric code and a message from the fragment arguments,
 * shows the message, picks a status icon from the code, and shows a repayment button only for
 * three of the codes. The button opens CreditPayShellActivity, passing the class name of
 * CreditPayBillFragment as an extra. The back button finishes the host activity unless it is
 * already finishing. All of this runs in onViewPrepared, where resultCode and resultmessage are
 * filled from the arguments before any view is bound.
 */
package com.velmebex.creditpay.result

import android.os.Bundle
import android.view.View
import com.velmebex.creditpay.CreditPayShellActivity
import com.velmebex.creditpay.bill.CreditPayBillFragment
import com.velmebex.creditpay.utils.clickWithTrigger
import com.velmebex.creditpay.R
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.android.synthetic.main.fragment_fcp_scan_result_layout.*
import org.jetbrains.anko.internals.AnkoInternals

@AndroidEntryPoint
class FcpScanResultFragment: ScanResultFragmentBase() {

    companion object {
         const val MESSAGE_KEY: String = "message"
         const val CODE_KEY: String = "code"
    }

    override fun getLayoutRes(): Int = R.layout.fragment_fcp_scan_result_layout
    /**
     * Stays 0 when no arguments are given, which falls to both else branches: the
     * icon_scan_status_2 image and a hidden repayment button.
     */
    var resultCode: Int = 0
    var resultmessage: String = ""
    override fun onDestroyView() {
        super.onDestroyView()
    }


    override fun onViewPrepared(view: View?, savedInstanceState: Bundle?) {
        arguments?.let {
           resultCode = it.getInt(CODE_KEY);
           resultmessage = it.getString(MESSAGE_KEY) ?:"";
        }
        _scan_status_txt.setText(resultmessage)
        // Code 820005 and every unlisted code both map to icon_scan_status_2.
        val imageResource = when (resultCode) {
            820001 -> R.drawable.icon_scan_status_1
            820006 -> R.drawable.icon_scan_status_6
            820005 -> R.drawable.icon_scan_status_2
            820011 -> R.drawable.icon_scan_status_3
            800303, 820008, 820009 -> R.drawable.icon_scan_status_7
            else -> R.drawable.icon_scan_status_2
        }

        _scan_status.setImageResource(imageResource)

        when(resultCode){
            800303, 820008, 820009 -> {
                _go_repayment.setVisibility(View.VISIBLE);
                _go_repayment.setText(resources.getString(R.string.fcp_go_repayment));
            }
            else ->{
                _go_repayment.setVisibility(View.GONE)
            }
        }

        _go_repayment.clickWithTrigger{
            AnkoInternals.internalStartActivity(
                requireActivity(),
                CreditPayShellActivity::class.java,
                arrayOf("fragment_class_name" to CreditPayBillFragment::class.java.canonicalName)
            );
        }
        _scan_back.clickWithTrigger {
            _mActivity.takeIf { it.isFinishing.not() }?.finish()
        }
    }

}
