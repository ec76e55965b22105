/*
 * Shows the instalment plans for one scanned trade and lets the user confirm one of them. During
 * view setup it reads the trade number from the arguments, builds the plan list, and attaches the
 * click handlers and both LiveData observers. Only after that does it request the trade's
 * instalment data. The first response fills in the amount, the first repayment date and the plan
 * list, and it is kept in mScanCodePayData. The chosen plan is kept in mRepayPlan, and Pay sends
 * both values to the confirm call. Its result either opens a success or result page in
 * FullscreenActivity, shows a toast, or closes the screen.
 */
package com.velmebex.creditpay.repayment.instalment

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.DividerItemDecoration
import com.velmebex.core.app.ExpressApplication
import com.velmebex.core.app.fetchCallUrl
import com.velmebex.creditpay.FullscreenActivity
import com.velmebex.creditpay.common.adapter.BaseAdapter
import com.velmebex.creditpay.repayment.instalment.instalment.data.PayConfirmBody
import com.velmebex.creditpay.repayment.instalment.instalment.data.RepayPlan
import com.velmebex.creditpay.repayment.instalment.instalment.data.ScanCodePayData
import com.velmebex.creditpay.result.FcpScanResultFragment
import com.velmebex.creditpay.result.RepaymentSuccessFragment
import com.velmebex.creditpay.result.payment.data.LatestPayData
import com.velmebex.creditpay.utils.DateFormatter
import com.velmebex.creditpay.utils.MoneyFormatter
import com.velmebex.creditpay.utils.WebNavigator
import com.velmebex.creditpay.utils.clickWithTrigger
import com.velmebex.express.network.result.EventObserver
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.android.synthetic.main.fragment_select_instalment_layout.*
import org.jetbrains.anko.alert
import org.jetbrains.anko.internals.AnkoInternals
import app.instalment.InstalmentPlanAdapter
import app.result.onFail
import app.result.onSuccess
import toast.userToast
import com.velmebex.express.ph.R

@AndroidEntryPoint
class SelectInstalmentFragment : BaseFragment() {
    /**
     * Created in initViews, so reading it before onViewPrepared runs throws, because the property
     * is lateinit.
     */
    lateinit var mAdapter: InstalmentPlanAdapter
    private val mInstalmentViewModel: InstalmentViewModel by viewModels<InstalmentViewModel>()
    /**
     * Read from the TRADE_NO argument. When the argument is absent, no instalment request is sent
     * and the list stays empty.
     */
    private var tradeNo: String? = null
    /**
     * The plan sent on pay. It is set to the first plan when data arrives and replaced on each row
     * tap. While it is null, the pay button does nothing.
     */
    var mRepayPlan: RepayPlan? = null
    /**
     * The last successful scan response. The pay handler and the retain dialog both read it, and
     * the dialog is not shown while it is null.
     */
    var mScanCodePayData: ScanCodePayData? = null

    companion object {
        /**
         * Argument key that the caller uses to pass the trade number into this fragment.
         */
        const val TRADE_NO = "tradeNo"
    }

    override fun getLayoutRes(): Int {
        return R.layout.fragment_select_instalment_layout
    }

    /**
     * Returning true consumes the back press, so leaving goes through the retain dialog. Before
     * any data has loaded, no dialog appears, so back does nothing.
     */
    override fun onBackPressedSupport(): Boolean {
        //弹出提示框取消分期支付
        showRetainDialog()
        return true
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onViewPrepared(view: View?, savedInstanceState: Bundle?) {
        arguments?.let {
            tradeNo = it.getString(TRADE_NO, null)
        }
        initViews()
        initListener()
        // This runs after initListener, so both observers are already attached when the first
        // request goes out.
        tradeNo?.let {
            mInstalmentViewModel.scanCodePay(it)
        }
    }

    private fun initViews() {
        mAdapter = InstalmentPlanAdapter()
        val itemDecoration = DividerItemDecoration(_mActivity, DividerItemDecoration.VERTICAL)
        // The !! assumes the divider drawable resolves. A null drawable would throw here.
        itemDecoration.setDrawable(ContextCompat.getDrawable(_mActivity, R.drawable.divide_fff_10_color)!!)
        _recycler_instalment_type.addItemDecoration(itemDecoration)

        _recycler_instalment_type.adapter = mAdapter
        mAdapter.setOnItemClickListener(object : BaseAdapter.OnItemClickListener<RepayPlan> {
            override fun onItemClick(item: RepayPlan, position: Int) {
                // Marks the tapped row in the adapter by its position and keeps the item for the
                // pay call.
                mAdapter.setCurrentId(position)
                mRepayPlan = item
            }
        })

    }

    @SuppressLint("SetTextI18n")
    private fun initListener() {
        _select_title.back.clickWithTrigger {
            showRetainDialog()
        }

        // The format only appends "rate" to the base returned by fetchCallUrl(false,
        // "credit_web"). For a base B, the page opened is B followed by "rate".
        _rate.clickWithTrigger {
            _mActivity?.let {
                WebNavigator.startWebActivity(
                    it, String.format(
                        fetchCallUrl(false, "credit_web") + "%s", "rate")
                )
            }

        }

        // Only this button passes 2000 to clickWithTrigger. Within this class, mRepayPlan is set
        // only from a successful response or from a row built from it. That is why the !! reads of
        // mScanCodePayData do not run before data exists.
        _pay.clickWithTrigger(2000) {
            mRepayPlan?.let { plan ->
                mInstalmentViewModel.scanCodePayConfirm(PayConfirmBody(mScanCodePayData!!.instalmentAmount,
                    plan.periods.code,
                    mScanCodePayData!!.tradeNo
                ))
            }

        }

        with(mInstalmentViewModel) {
            scanCodePayLiveDataValue().observe(this@SelectInstalmentFragment,
                EventObserver {
                    // Fills the header texts from the response. The amount title gets a "(฿)"
                    // suffix, and the first repayment date is reformatted by DateFormatter before
                    // it is inserted into the string resource.
                    it.onSuccess { _, _, scanCodePayData ->
                        mScanCodePayData = scanCodePayData
                        _installment_amount_txt.text = "${resources.getString(R.string.fcp_scan_instalment_principal)}(฿)"
                        _installment_amount.text = MoneyFormatter.getMoneyText(scanCodePayData.instalmentAmount)
                        _first_repayment_date.text = String.format(resources.getString(R.string.first_repayment_date),
                            DateFormatter.dateChangeDmy(scanCodePayData.firstRepayDate))
                        // This preselects the first plan so pay works without a tap. An empty
                        // repayPlans list leaves no plan selected.
                        mRepayPlan = scanCodePayData.repayPlans.firstOrNull()
                        mAdapter.updateData(scanCodePayData.repayPlans)
                    }
                    it.onFail { code, message ->
                        when (code) {
                            // Codes in this list open FcpScanResultFragment in FullscreenActivity
                            // with the code and message in its params, then close this screen. Any
                            // other code shows the message as a toast and also closes the screen,
                            // so a failed load never leaves an empty plan list open.
                            800303,
                            820001,
                            820005,
                            820006,
                            820008,
                            820009,
                            820011,
                            -> {
                                AnkoInternals.internalStartActivity(
                                    requireActivity(), FullscreenActivity::class.java, arrayOf(
                                        "fragment_class_name" to FcpScanResultFragment::class.java.canonicalName,
                                        "params" to Bundle().apply {
                                            putInt("code", code)
                                            putString("message", message)
                                        }
                                    )
                                )
                                _mActivity.finish()
                            }
                            else -> {
                                userToast(ExpressApplication.instance(), message)
                                _mActivity.finish()
                            }
                        }
                    }
                })

            scanCodePayConfirmLiveDataValue().observe(this@SelectInstalmentFragment, EventObserver {
                // Copies seven fields of the confirm result into LatestPayData and passes it as a
                // Serializable under success_pay_result. The screen then finishes, so back does
                // not return to the plan list.
                it.onSuccess { _, _, result ->
                    //分期还款成功 跳转还款成功页面
                    AnkoInternals.internalStartActivity(
                        requireActivity(), FullscreenActivity::class.java, arrayOf(
                            "fragment_class_name" to RepaymentSuccessFragment::class.java.canonicalName,
                            "params" to Bundle().apply {
                                putSerializable("success_pay_result", LatestPayData(result.tradeNo, result.outTradeNo,
                                    result.paymentAmount, result.paymentTime, result.buyerId, result.tradeStatus, result.merchantName
                                ))
                            }
                        )
                    )
                    _mActivity.finish()
                }
                it.onFail { code, message ->
                    when (code) {
                        // This list matches the scan failure list except that 820001 is missing.
                        // Here 820001 falls to the toast-and-close branch, and 820012 has its own
                        // branch.
                        800303,
                        820005,
                        820006,
                        820008,
                        820009,
                        820011,
                        -> {
                            AnkoInternals.internalStartActivity(
                                requireActivity(), FullscreenActivity::class.java, arrayOf(
                                    "fragment_class_name" to FcpScanResultFragment::class.java.canonicalName,
                                    "params" to Bundle().apply {
                                        putInt("code", code)
                                        putString("message", message)
                                    }
                                )
                            )
                            _mActivity.finish()
                        }
                        // Only shows the message and leaves the screen open, so the user can pick
                        // a plan and press pay again.
                        820012 -> {
                            userToast(ExpressApplication.instance(), message)
                        }
                        else -> {

                            userToast(ExpressApplication.instance(), message)
                            _mActivity.finish()
                        }
                    }
                }
            })
        }
    }

    //还款dialog 提示确认
    private fun showRetainDialog() {
        // Nothing is shown until the scan data exists. The message inserts the trade's rate into
        // sure_give_up_pay, and the positive button only dismisses the dialog.
        mScanCodePayData?.let {
            requireActivity().alert(
                String.format(getString(R.string.sure_give_up_pay), it.rate),
                null
            ) {
                //继续还款
                positiveButton(R.string.continue_pay) {}
                //放弃还款
                negativeButton(R.string.fcp_give_up) {
                    // takeIf skips finish when the activity is already finishing, for example
                    // after a repeated tap.
                    _mActivity.takeIf { !it.isFinishing }?.finish()
                }
            }.show()
        }

    }

}
