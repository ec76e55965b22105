/*
 * Loads and shows a repayment code for a bill or for an overdue amount, chosen by a flag in the
 * fragment arguments. onViewPrepared reads the arguments, registers observers on both view-model
 * results, then shows a loading dialog and sends one request. Subscribing before the request means
 * its result has an observer. A success fills the amount, name, two reference lines, expiry text
 * and a QR image decoded from Base64. A failure shows an alert whose button closes the activity,
 * and any response dismisses the dialog.
 */
package com.velmebex.creditpay.repayment

import android.graphics.BitmapFactory
import android.os.Bundle
import android.text.Html
import android.util.Base64
import android.view.View
import androidx.fragment.app.viewModels
import app.result.onFail
import app.result.onResponse
import app.result.onSuccess
import com.velmebex.creditpay.repayment.repayment.data.RepaymentCode711
import com.velmebex.creditpay.repayment.repayment.data.RepaymentCodeBody
import com.velmebex.creditpay.repayment.repayment.data.RepaymentCodeOverdueBody
import com.velmebex.creditpay.utils.AnalyticsReporter
import com.velmebex.creditpay.utils.MoneyFormatter
import com.velmebex.creditpay.utils.clickWithTrigger
import com.velmebex.express.network.result.EventObserver
import com.velmebex.widget.dialog.LoadingDialog
import com.velmebex.creditpay.R
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.android.synthetic.main.fragment_repayment_code_711_layout.*
import org.jetbrains.anko.support.v4.alert

@AndroidEntryPoint
class RepaymentCode711Fragment : HiltRepaymentCode711Fragment() {

    override fun getLayoutRes() = R.layout.fragment_repayment_code_711_layout
    /**
     * Set only inside the arguments block, so the fragment must be created with arguments before
     * initData reads it.
     */
    private lateinit var overdueFlag: String
    /**
     * Read from the arguments only when overdueFlag is "1"; otherwise it stays 0 and no request
     * uses it.
     */
    private var payableSurplusTotal = 0L
    private var billId: String? = null
    /**
     * The default of 1 is replaced by getInt's default of 0 whenever arguments exist but lack
     * BILL_TYPE.
     */
    private var billType: Int = 1
    private var loadingDialog: LoadingDialog? = null
    private var repaymentCode: RepaymentCode711? = null
    private val viewModel by viewModels<RepaymentViewModel>()
    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onViewPrepared(view: View?, savedInstanceState: Bundle?) {
        AnalyticsReporter.report("money_view", "flm_repayCode")
        arguments?.run {
            // "0" selects the bill request and "1" the overdue request; any other value means
            // initData sends no request.
            overdueFlag = getString(OVER_DUE_FLAG, "0")
            if (overdueFlag == "1") {
                payableSurplusTotal = getLong("payableSurplusTotal")
            }
            billId = getString(BILL_ID, null)
            billType = getInt(BILL_TYPE, 0)
        }
        observer()
        initListener()
        initData()
    }

    private fun initData() {
        _711_tips.isSelected = true
        loadingDialog = LoadingDialog(_mActivity)
        // Outside touches cannot close the dialog, so it stays up until an observer's onResponse
        // handler dismisses it.
        loadingDialog?.setCanceledOnTouchOutside(false)
        loadingDialog?.show()
        if (overdueFlag == "0") {
            // A missing billId is sent as an empty string rather than null.
            viewModel.getRepaymentCode711(RepaymentCodeBody(billId ?: "", billType))
        } else if (overdueFlag == "1") {
            viewModel.getRepaymentCodeOverdue711(RepaymentCodeOverdueBody(payableSurplusTotal))
        }
    }

    private fun initListener() {
       titleBar.back.clickWithTrigger {
           AnalyticsReporter.report("money_click", "flm_repayCode_back")
           _mActivity.finish()
       }
    }

    private fun observer() {
        viewModel.repaymentCodeOverdue711Value().observe(this, EventObserver {
            it.onSuccess { _, _, data -> showRepaymentCode(data) }
            // Confirming the alert finishes the activity, leaving no way to retry from this
            // screen.
            it.onFail { _, message ->
                alert(message) {
                    positiveButton(R.string.i_know) { _mActivity.finish() }
                }.show()
            }
            it.onResponse { loadingDialog?.dismiss() }
        })

        viewModel.repaymentCode711Value().observe(this, EventObserver {
            it.onSuccess { _, _, data -> showRepaymentCode(data) }
            it.onFail { _, message ->
                alert(message) {
                    positiveButton(R.string.i_know) { _mActivity.finish() }
                }.show()
            }
            it.onResponse { loadingDialog?.dismiss() }
        })
    }

    private fun showRepaymentCode(code: RepaymentCode711) {
        repaymentCode = code
        _amount_tobe_paid.text = MoneyFormatter.getMoneyText(code.repaymentAmount)
        _pay_use_name.text = code.name
        // The label is drawn in grey and the value in a darker colour, separated by a space, so a
        // ref1 of "123" renders as "REF.1 123".
        _ref_1.text = Html.fromHtml(
            String.format(
                "<font color=#606266>%s</font> <font color=#303133>%s</font>",
                "REF.1",
                code.ref1
            )
        )
        _ref_2.text = Html.fromHtml(
            String.format(
                "<font color=#606266>%s</font> <font color=#303133>%s</font>",
                "REF.2",
                code.ref2
            )
        )
        // The <br> puts the expiry time in red on its own line below the validity label.
        _time_arrived_711.text = Html.fromHtml(
            String.format(
                "<font color=#303133>%s</font> <br><font color=#FF4444>%s</font>",
                resources.getString(R.string.qr_effective),
                code.expireTime
            )
        )
        // Base64.decode throws on malformed input, and that is caught and only logged. If the
        // bytes decode but are not an image, decodeByteArray returns null and the view is left
        // with no image.
        try {
            val imageBytes: ByteArray = Base64.decode(code.qrImage, Base64.DEFAULT)
            _qr_code.setImageBitmap(
                BitmapFactory.decodeByteArray(
                    imageBytes,
                    0,
                    imageBytes.size
                )
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Argument keys that whoever opens this fragment must use when building its Bundle.
     */
    companion object {
        const val OVER_DUE_FLAG = "over_due_flag"
        const val BILL_ID = "billId"
        const val BILL_TYPE = "billType"
    }
}
