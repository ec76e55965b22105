/*
 * Lets the user pick how much of an overdue balance to repay. On view setup it registers an
 * observer for the overdue total, wires the listeners, then requests the total. When the total
 * arrives it is stored and prefilled in the amount field. Each edit re-checks the amount against
 * the payable total, recolouring the tip and enabling or disabling confirm. Confirm re-validates,
 * then opens a pay-source dialog whose choice decides which fragment the shell activity hosts; the
 * amount goes in the arguments and this screen finishes.
 */
package com.velmebex.creditpay.repayment

import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.view.View
import android.widget.Button
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.viewModels
import app.result.onSuccess
import com.velmebex.creditpay.CreditPayShellActivity
import com.velmebex.creditpay.dialog.PaySourceDialog
import com.velmebex.creditpay.repayment.repayment.data.OverdueTotal
import com.velmebex.creditpay.utils.AnalyticsReporter
import com.velmebex.creditpay.utils.MoneyFormatter
import com.velmebex.creditpay.utils.clickWithTrigger
import com.velmebex.express.network.result.EventObserver
import com.velmebex.widget.input.ClearImageEditText
import com.velmebex.widget.input.NoOpTextWatcher
import com.velmebex.widget.titlebar.TitleBar
import dagger.hilt.android.AndroidEntryPoint
import com.velmebex.express.ph.R
import org.jetbrains.anko.internals.AnkoInternals

@AndroidEntryPoint
class RepaymentFragment : HiltRepaymentFragment() {
    private val mRepaymentViewModel by viewModels<RepaymentViewModel>()
    /**
     * Set only by the success observer. Listener code checks isInitialized first because the user
     * can type or tap before loading succeeds.
     */
    lateinit var mOverdueTotal: OverdueTotal

    override fun getLayoutRes(): Int {
        return R.layout.fragment_repayment_layout

    }

    protected override fun onViewPrepared(view: View?, savedInstanceState: Bundle?) {
        AnalyticsReporter.report("money_view", "flm_modify")
        // Only success is handled. After a failed load the field stays unset, so confirm quietly
        // does nothing.
        this.mRepaymentViewModel.overdueTotalValue().observe(this, EventObserver { loadResult ->
            loadResult.onSuccess { _, _, data ->
                mOverdueTotal = data
                initData()

            }
        })
        initListener()
        mRepaymentViewModel.getOverdueTotal()

    }

    private fun updateMoneyTips(s: String) {
        if (!this::mOverdueTotal.isInitialized) return
        // The limit is inclusive: an amount equal to payableSurplusTotal keeps confirm enabled
        // with the neutral tip.
        if (MoneyFormatter.mul(s) <= mOverdueTotal.payableSurplusTotal) {
            requireView().findViewById<TextView>(R.id._money_tips).setTextColor(Color.parseColor("#909399"))
            requireView().findViewById<TextView>(R.id._money_tips).text =
                String.format(resources.getString(R.string.enable_repay), MoneyFormatter.getMoneyText(mOverdueTotal.payableSurplusTotal))
            requireView().findViewById<Button>(R.id._confirm_repayment).isEnabled = true
        } else {
            requireView().findViewById<TextView>(R.id._money_tips).setTextColor(Color.parseColor("#FF4444"))
            requireView().findViewById<TextView>(R.id._money_tips).text =
                String.format(resources.getString(R.string.max_num_repayment), MoneyFormatter.getMoneyText(mOverdueTotal.payableSurplusTotal))
            requireView().findViewById<Button>(R.id._confirm_repayment).isEnabled = false
        }
    }

    fun initData() {
        // The text watcher added in initListener also sees this setText, so the prefilled value
        // sets the tip and button state.
        requireView().findViewById<ClearImageEditText>(R.id._money_repayment).setText(MoneyFormatter.getMoneyTextEdit(mOverdueTotal.payableSurplusTotal))
        // Puts the cursor after the prefilled text, or at 0 if the text is null.
        requireView().findViewById<ClearImageEditText>(R.id._money_repayment).setSelection(requireView().findViewById<ClearImageEditText>(R.id._money_repayment).text?.length ?: 0)


    }

    private fun initListener() {
        requireView().findViewById<Button>(R.id._confirm_repayment).clickWithTrigger {

            // Needed because the watcher ignores empty text. Clearing the field leaves the button
            // as it was, possibly enabled.
            if (TextUtils.isEmpty(requireView().findViewById<ClearImageEditText>(R.id._money_repayment).text.toString())) {
                Toast.makeText(requireActivity(), "请输入还款金额", Toast.LENGTH_SHORT).show()
                return@clickWithTrigger
            }
            if (!this@RepaymentFragment::mOverdueTotal.isInitialized) return@clickWithTrigger
            val s = requireView().findViewById<ClearImageEditText>(R.id._money_repayment).text.toString()
            // This Long, not the raw text, is what is checked and passed on.
            val payableSurplusTotal = MoneyFormatter.mul(s).toLong()
            // The limit is checked again here, since the watcher may not have run on the latest
            // text.
            if (payableSurplusTotal > mOverdueTotal.payableSurplusTotal) {
                val string = String.format(resources.getString(R.string.max_num_repayment), MoneyFormatter.getMoneyText(mOverdueTotal.payableSurplusTotal))
                Toast.makeText(requireActivity(), string, Toast.LENGTH_SHORT).show()
            } else {
                AnalyticsReporter.report("money_click", "flm_modify_confirm")
                // A dialog result of 0 selects RepaymentCodeFragment. Any other value selects
                // RepaymentCode711Fragment.
                PaySourceDialog(_mActivity, { showPaymentCode: Int ->
                    val className = if (showPaymentCode == 0) RepaymentCodeFragment::class.java.canonicalName else RepaymentCode711Fragment::class.java.canonicalName
                    val args = Bundle().apply { putLong(PAYABLE_SURPLUS_TOTAL_KEY, payableSurplusTotal); putString("over_due_flag", "1") }
                    // The shell activity gets the fragment class name and a Bundle with the amount
                    // and over_due_flag "1". This activity then finishes, so back does not return
                    // here.
                    AnkoInternals.internalStartActivity(
                        requireActivity(),
                        CreditPayShellActivity::class.java,
                        arrayOf("fragment_class_name" to className, "params" to args)
                    )
                    _mActivity.finish()
                })
            }

        }
        requireView().findViewById<ClearImageEditText>(R.id._money_repayment).addTextChangedListener(object : NoOpTextWatcher() {
            override fun afterTextChanged(editable: Editable?) {
                // Empty edits are skipped, so the tip and button keep their last state.
                if (editable != null && editable.isNotEmpty()) {
                    updateMoneyTips(editable.toString())
                }
            }

        })
        requireView().findViewById<TitleBar>(R.id._repayment_titleBar).back.clickWithTrigger {
            AnalyticsReporter.report("money_click", "flm_modify_back")
            _mActivity.finish()
        }

    }

    override fun onDestroyView() {
        super.onDestroyView()

    }

    companion object {
        /**
         * The receiving fragment must read the amount as a Long under this same key.
         */
        const val PAYABLE_SURPLUS_TOTAL_KEY = "payableSurplusTotal"
    }
}
