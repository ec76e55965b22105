/*
 * Lets the user split a bill into one or two instalments and edit the amount to split. It loads
 * the default instalment for the bill id in the arguments, shows its amounts and plan, and lets
 * the user choose the period count. The view model returns three results through event observers:
 * the default fills the screen through addDefaultData, a recalculated plan refreshes it through
 * addData, and a saved instalment opens the success screen. Each edit of the amount is checked
 * against the default's minimum and maximum. Only a valid amount enables confirm and triggers a
 * plan request.
 */
package com.velmebex.creditpay.repayment.instalment

import android.annotation.SuppressLint
import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.view.View
import android.widget.Button
import android.widget.RadioGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatRadioButton
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.RecyclerView
import app.instalment.InstalmentItemAdapter
import app.result.onSuccess
import com.velmebex.creditpay.CreditPayShellActivity
import com.velmebex.creditpay.repayment.instalment.instalment.data.DefaultInstalment
import com.velmebex.creditpay.repayment.instalment.instalment.data.RepaymentPlan
import com.velmebex.creditpay.repayment.instalment.instalment.data.RepaymentPlanBody
import com.velmebex.creditpay.utils.AnalyticsReporter
import com.velmebex.creditpay.utils.BillMonthFormatter
import com.velmebex.creditpay.utils.MoneyFormatter
import com.velmebex.creditpay.utils.clickWithTrigger
import com.velmebex.express.network.result.EventObserver
import com.velmebex.widget.input.ClearImageEditText
import com.velmebex.widget.input.NoOpTextWatcher
import com.velmebex.widget.numberinput.DecimalDigitsInputFilter
import com.velmebex.widget.titlebar.TitleBar
import dagger.hilt.android.AndroidEntryPoint
import com.velmebex.creditpay.R
import org.jetbrains.anko.alert
import org.jetbrains.anko.startActivity

@AndroidEntryPoint
class InstalmentCreditFragment : IRFragment() {

    /**
     * Stays 0 until a period radio is chosen or the default arrives; the amount watcher requests
     * no plan while it is 0.
     */
    private var instalmentCount: Int = 0 // 期数
    /**
     * Amount sent with both plan and save requests; 0 means there is no usable amount and blocks
     * initData.
     */
    private var repaymentAmount: Long = 0 // 还款金额

    private var billId: String? = null

    private lateinit var mAdapter: InstalmentItemAdapter

    /**
     * Latest recalculated plan; its surplusAmount is shown in place of the default's once present.
     */
    private var mRepaymentPlan: RepaymentPlan? = null
    /**
     * Null until the default instalment arrives; the amount watcher and the rate dialog do nothing
     * before then.
     */
    private var mDefaultInstalment: DefaultInstalment? = null

    private val mInstalmentViewModel by viewModels<InstalmentViewModel>()

    override fun getLayoutRes(): Int = R.layout.fragment_instalment_layout

    override fun onViewPrepared(view: View?, savedInstanceState: Bundle?) {
        AnalyticsReporter.report("money_view", "flm_install")
        arguments?.run {
            // billId must be present, since every request dereferences it with !!.
            billId = getString(BILL_ID)
        }
        // Each plan result replaces the summary texts and the item rows.
        mInstalmentViewModel.repaymentPlanLiveDataValue().observe(this, EventObserver { process ->
            process.onSuccess { _, _, data ->
                addData(data)
            }
        })

        mInstalmentViewModel.saveInstalmentLiveDataValue().observe(this, EventObserver { process ->
            process.onSuccess { _, _, data ->
                val args = Bundle().apply {
                    putString("detailId", data.detailId)
                    putInt("billType", 2)
                }
                // Opens the shell activity hosting the success fragment with the new detail id,
                // then finishes the current activity.
                requireActivity().startActivity<CreditPayShellActivity>(
                        "fragment_class_name" to InstalmentSuccessFragment::class.java.canonicalName,
                        "params" to args
                )
                this._mActivity.finish()
            }
        })

        mInstalmentViewModel.defaultInstalmentLiveDataValue().observe(this, EventObserver { process ->
            process.onSuccess { _, _, data ->
                addDefaultData(data)
            }
        })

        // Listeners are installed before defaultData() so that addDefaultData's own updates,
        // checking a radio and setting the amount text, reach them.
        initListener()

        mAdapter = InstalmentItemAdapter()
        requireView().findViewById<RecyclerView>(R.id._rv_issues).adapter = mAdapter

        defaultData()
    }

    private fun defaultData() {
        mInstalmentViewModel.defaultInstalment(billId!!)
    }

    companion object {
        const val BILL_ID = "bill_id"
    }

    @SuppressLint("SetTextI18n")
    fun addData(data: RepaymentPlan) {
        mRepaymentPlan = data
        requireView().findViewById<TextView>(R.id._instalment_count).text = MoneyFormatter.getMoneyText(data.amount)
        requireView().findViewById<TextView>(R.id._fee_rate_issues).text = String.format(resources.getString(R.string.fee_rate_issues), instalmentCount, MoneyFormatter.mul(data.totalRate)) + "%"
        // Reading mDefaultInstalment holds here because a plan is only requested once
        // repaymentAmount is positive, and the watcher only sets it after the default has arrived.
        requireView().findViewById<TextView>(R.id._instalment_explain).text = String.format(resources.getString(R.string.max_mum_installable_amount),
                MoneyFormatter.getMoneyTextEdit(mDefaultInstalment!!.instalmentAmount), MoneyFormatter.getMoneyTextEdit(data.surplusAmount))
        // A null or empty item list leaves the previous rows in the adapter.
        if (!data.itemList.isNullOrEmpty()) {
            mAdapter.updateData(data.itemList)
        }
    }

    @SuppressLint("SetTextI18n")
    fun addDefaultData(data: DefaultInstalment) {
        // If this changes the check, the group listener runs with count 2, but repaymentAmount is
        // still 0 on the first load, so initData sends nothing.
        requireView().findViewById<AppCompatRadioButton>(R.id._second_phase).isChecked = true
        // Set here as well so the count is 2 even when the radio was already checked and no
        // listener ran.
        instalmentCount = 2
        // Stored before the amount text is set below, so the text watcher triggered by setText can
        // validate against it.
        mDefaultInstalment = data
        requireView().findViewById<TextView>(R.id._in_repay_txt).text = String.format(resources.getString(R.string.due_in_month), BillMonthFormatter.getMonthText(_mActivity, data.billMonth))
        requireView().findViewById<TextView>(R.id._in_due_date).text = String.format(resources.getString(R.string.due_date), data.repaymentDay)
        requireView().findViewById<TextView>(R.id._in_repay_money).text = MoneyFormatter.getMoneyText(data.payableAmount)
        requireView().findViewById<TextView>(R.id._instalment_explain).text = String.format(resources.getString(R.string.max_mum_installable_amount),
                MoneyFormatter.getMoneyTextEdit(data.instalmentAmount), MoneyFormatter.getMoneyTextEdit(data.surplusAmount))
        requireView().findViewById<ClearImageEditText>(R.id._money_installment).run {
            val text = MoneyFormatter.getMoneyTextEdit(data.instalmentAmount)
            // setText runs afterTextChanged: it derives repaymentAmount, checks the limits and, if
            // in range, enables confirm and requests a plan for 2 periods.
            setText(text)
            setSelection(getText()?.length ?: 0) // 将光标的位置设在字符串的末尾
        }

        requireView().findViewById<TextView>(R.id._instalment_count).text = MoneyFormatter.getMoneyText(data.amount)

        requireView().findViewById<TextView>(R.id._fee_rate_issues).text = String.format(resources.getString(R.string.fee_rate_issues), data.instalmentCount, MoneyFormatter.mul(data.totalRate)) + "%"

        // Replaces the value the watcher derived from the formatted text with the raw default
        // amount.
        repaymentAmount = data.instalmentAmount

        if (!data.itemList.isNullOrEmpty()) {
            mAdapter.updateData(data.itemList)
        }
    }

    private fun initData(count: Int) {
        // Requiring confirm to be enabled means a plan is only fetched for an amount that passed
        // the watcher's range checks.
        if (repaymentAmount > 0 && requireView().findViewById<Button>(R.id._confirm_instalment).isEnabled) {
            mInstalmentViewModel.repaymentPlan(
                    RepaymentPlanBody(billId!!, count, repaymentAmount))
        }
    }

    private fun initListener() {

        requireView().findViewById<ClearImageEditText>(R.id._money_installment).filters = arrayOf(DecimalDigitsInputFilter(2))
        requireView().findViewById<Button>(R.id._confirm_instalment).clickWithTrigger {
            AnalyticsReporter.report("money_click", "flm_install_confirm")
            hideSoftInput()
            // Sends the current count and amount; the watcher disables confirm whenever the amount
            // is empty or out of range.
            mInstalmentViewModel.saveInstalment(RepaymentPlanBody(billId!!, instalmentCount, repaymentAmount))
        }

        requireView().findViewById<TitleBar>(R.id.title_instalment).back.clickWithTrigger {
            AnalyticsReporter.report("money_click", "flm_install_back")
            this._mActivity.finish()
        }

        requireView().findViewById<RadioGroup>(R.id._rb_phase).setOnCheckedChangeListener { group, checkedId ->
            AnalyticsReporter.report("money_click", "flm_install_issue")
            requireView().findViewById<ClearImageEditText>(R.id._money_installment).clearFocus()
            hideSoftInput()
            // Every child is cast to AppCompatRadioButton, so the group must hold only those; the
            // checked one gets the highlight colour, the others the plain one.
            for (i in 0 until group.childCount) {
                val childAt = group.getChildAt(i) as AppCompatRadioButton
                if (childAt.isChecked) {
                    childAt.setTextColor(Color.parseColor("#1989FA"))
                } else {
                    childAt.setTextColor(Color.parseColor("#303133"))
                }
            }
            // Any other checked id leaves instalmentCount as it was, and initData still runs with
            // that value.
            if (checkedId == R.id._first_phase) { // 1期
                instalmentCount = 1
            } else if (checkedId == R.id._second_phase) { // 2期
                instalmentCount = 2
            }
            initData(instalmentCount)
        }
        requireView().findViewById<ClearImageEditText>(R.id._money_installment).addTextChangedListener(object : NoOpTextWatcher() {
            override fun afterTextChanged(s: Editable?) {
                // Clearing the field resets repaymentAmount and disables confirm.
                if (s == null || s.isEmpty()) {
                    repaymentAmount = 0
                    requireView().findViewById<Button>(R.id._confirm_instalment).isEnabled = false
                    return
                }
                // Without the default there are no limits to compare against, so the edit is
                // ignored and repaymentAmount keeps its old value.
                if (mDefaultInstalment == null) return
                // The text is converted by MoneyFormatter.mul and truncated to Long, the same unit
                // as instalmentAmount and minInstalmentAmount.
                repaymentAmount = MoneyFormatter.mul(s.toString()).toLong()
                // Above the maximum: error colour, a message naming only the maximum, and confirm
                // disabled. repaymentAmount keeps the oversized value, but initData will not send
                // it while confirm is off.
                if (repaymentAmount > mDefaultInstalment!!.instalmentAmount) { // 超金额
                    requireView().findViewById<TextView>(R.id._instalment_explain).setTextColor(Color.parseColor("#FF4444"))
                    requireView().findViewById<TextView>(R.id._instalment_explain).text = String.format(resources.getString(R.string.max_mum_installable_amount2), MoneyFormatter.getMoneyTextEdit(mDefaultInstalment!!.instalmentAmount))
                    requireView().findViewById<Button>(R.id._confirm_instalment).isEnabled = false
                } else if (repaymentAmount < mDefaultInstalment!!.minInstalmentAmount) { // 小于金额
                    requireView().findViewById<TextView>(R.id._instalment_explain).setTextColor(Color.parseColor("#FF4444"))
                    requireView().findViewById<TextView>(R.id._instalment_explain).text = String.format(resources.getString(R.string.max_mum_installable_amount3), MoneyFormatter.getMoneyTextEdit(mDefaultInstalment!!.minInstalmentAmount))
                    requireView().findViewById<Button>(R.id._confirm_instalment).isEnabled = false
                } else {
                    requireView().findViewById<TextView>(R.id._instalment_explain).setTextColor(Color.parseColor("#909399"))
                    // Uses the latest plan's surplus; the default's surplus applies until a plan
                    // has arrived.
                    val surPlusAmount = mRepaymentPlan?.run {
                        surplusAmount
                    } ?: mDefaultInstalment!!.surplusAmount
                    requireView().findViewById<TextView>(R.id._instalment_explain).text = String.format(resources.getString(R.string.max_mum_installable_amount),
                            MoneyFormatter.getMoneyTextEdit(mDefaultInstalment!!.instalmentAmount), MoneyFormatter.getMoneyTextEdit(surPlusAmount))
                    requireView().findViewById<Button>(R.id._confirm_instalment).isEnabled = true
                    // No plan is requested while no period count has been chosen.
                    if (instalmentCount != 0) {
                        initData(instalmentCount)
                    }
                }
            }
        })

        requireView().findViewById<TextView>(R.id._fee_rate_issues).clickWithTrigger {
            AnalyticsReporter.report("money_click", "flm_install_rate")
            // Two events are reported for the same tap.
            AnalyticsReporter.report("money_click", "flm_install_rateInstruction")
            hideSoftInput()

            val text = resources.getString(R.string.instalment_rate_)
            // This needs the default instalment to be loaded. Tapping before then does nothing.
            val content = String.format(text, MoneyFormatter.mul(mDefaultInstalment?.yearRate ?: return@clickWithTrigger))
            // The positive button only reports the acknowledgement; no state changes.
            requireActivity().alert(content) {
                positiveButton(R.string.i_know) {
                    AnalyticsReporter.report("money_click", "flm_install_rateInstruction_ok")
                }
            }.show()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
