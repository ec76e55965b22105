package com.velmebex.creditpay.home

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.fragment.app.viewModels
import app.result.onSuccess
import com.velmebex.core.app.fetchCallUrl
import com.velmebex.creditpay.CreditPayShellActivity
import com.velmebex.creditpay.api.FcpScheme
import com.velmebex.creditpay.authentication.AuthenticationViewModel
import com.velmebex.creditpay.authentication.credit.PrivacyUtil
import com.velmebex.creditpay.authentication.credit.data.BannerData
import com.velmebex.creditpay.authentication.credit.data.HomeInfo
import com.velmebex.creditpay.bill.CreditPayBillFragment
import com.velmebex.creditpay.dialog.HomePop
import com.velmebex.creditpay.dialog.PrivacyDialog
import com.velmebex.creditpay.utils.AnalyticsReporter
import com.velmebex.creditpay.utils.MoneyFormatter
import com.velmebex.creditpay.utils.WebNavigator
import com.velmebex.creditpay.utils.clickWithTrigger
import com.velmebex.express.network.result.EventObserver
import com.velmebex.widget.titlebar.TitleBar
import com.youth.banner.Banner
import com.velmebex.creditpay.R
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import org.jetbrains.anko.startActivity

/**
 * The credit-pay home: the account of an approved credit user (available balance, limit, the
 * repayment day, what is due or overdue, the way to the bills), or, before that, the state of the
 * application and the way into it; with the credit banners and the contracts and FAQ pages.
 */
@AndroidEntryPoint
class CreditPayHomeFragment : HiltCreditPayHomeFragment() {

    @Inject
    lateinit var fcpSchemeImpl: FcpScheme

    private val viewModel by viewModels<AuthenticationViewModel>()

    private var homeInfo: HomeInfo? = null

    override fun getLayoutRes(): Int = R.layout.fragment_credit_pay_home_layout

    override fun onViewPrepared(view: View?, savedInstanceState: Bundle?) {
        AnalyticsReporter.report("money_view", "flm_home")
        val titleBar = requireView().findViewById<TitleBar>(R.id._home_titleBar)
        titleBar.back.clickWithTrigger { _mActivity.finish() }
        titleBar.imageRight.clickWithTrigger { anchor ->
            HomePop(_mActivity, anchor, object : HomePop.OnSelectListener {
                override fun select(index: Int) {
                    openWeb(if (index == 1) PAGE_CONTRACTS else PAGE_FAQ)
                }
            }).show()
        }
        requireView().findViewById<Button>(R.id._home_my_bill).clickWithTrigger {
            AnalyticsReporter.report("money_click", "flm_home_bill")
            _mActivity.startActivity<CreditPayShellActivity>("fragment_class_name" to CreditPayBillFragment::class.java.canonicalName)
        }
        requireView().findViewById<Button>(R.id._home_apply).clickWithTrigger {
            AnalyticsReporter.report("money_click", "flm_home_apply")
            if (PrivacyUtil().getPrivacyFlag()) {
                startAuthentication()
            } else {
                PrivacyDialog(_mActivity, object : PrivacyDialog.AgreeListener {
                    override fun agree(isAgree: Boolean) {
                        if (isAgree) {
                            PrivacyUtil().savePrivacyFlag(true)
                            startAuthentication()
                        }
                    }
                }).show()
            }
        }
        viewModel.homeInfoLiveDataValue().observe(this, EventObserver { result ->
            result.onSuccess { _, _, data -> showHomeInfo(data) }
        })
    }

    override fun onResume() {
        super.onResume()
        // Back from applying, repaying or paying, the account has changed.
        viewModel.getHomeInfo()
    }

    private fun showHomeInfo(info: HomeInfo) {
        homeInfo = info
        val active = info.creditStatus.code == CREDIT_ACTIVE
        requireView().findViewById<TextView>(R.id._home_status).text = info.creditStatus.description
        requireView().findViewById<View>(R.id._home_account).visibility = if (active) View.VISIBLE else View.GONE
        requireView().findViewById<Button>(R.id._home_apply).visibility =
            if (info.creditStatus.code == CREDIT_NONE || info.creditStatus.code == CREDIT_APPLYING) View.VISIBLE else View.GONE
        if (active) {
            requireView().findViewById<TextView>(R.id._home_balance).text = MoneyFormatter.getMoneyText(info.balance)
            requireView().findViewById<TextView>(R.id._home_total_balance).text =
                getString(R.string.credit_total_balance, MoneyFormatter.getMoneyText(info.totalBalance))
            requireView().findViewById<TextView>(R.id._home_repayment_day).text = getString(R.string.credit_repayment_day, info.repaymentDay)
            requireView().findViewById<TextView>(R.id._home_payable).text =
                getString(R.string.credit_payable, MoneyFormatter.getMoneyText(info.payableSurplusTotal))
            requireView().findViewById<TextView>(R.id._home_overdue).apply {
                visibility = if (info.overdueStatus == 1) View.VISIBLE else View.GONE
                text = getString(R.string.credit_overdue_notice, info.overdueDays, MoneyFormatter.getMoneyText(info.penaltySurplusTotal))
            }
        }
        showBanner(info.banner)
    }

    private fun showBanner(banners: List<BannerData>) {
        val banner = requireView().findViewById<Banner<BannerData, BannerImageAdapter>>(R.id._home_banner)
        banner.visibility = if (banners.isEmpty()) View.GONE else View.VISIBLE
        if (banners.isEmpty()) return
        banner.setAdapter(BannerImageAdapter(banners.sortedBy { it.sort }))
        banner.setOnBannerListener { data, _ ->
            val item = data as BannerData
            // A native link goes to the app's scheme dispatcher, any other to the web page.
            if (item.jumpType == JUMP_NATIVE) fcpSchemeImpl.openStr(item.jumpUrl, _mActivity) else WebNavigator.startWebActivity(_mActivity, item.jumpUrl)
        }
    }

    private fun startAuthentication() {
        _mActivity.startActivity<CreditPayShellActivity>(
            "fragment_class_name" to AUTHENTICATION_FRAGMENT,
            "params" to Bundle().apply { putInt("step", homeInfo?.step ?: 0) }
        )
    }

    private fun openWeb(page: String) = WebNavigator.startWebActivity(_mActivity, fetchCallUrl(false, "credit_web") + page)

    companion object {
        /** creditStatus codes: not applied, application under way, in review, approved, refused. */
        const val CREDIT_NONE = 0
        const val CREDIT_APPLYING = 1
        const val CREDIT_REVIEWING = 2
        const val CREDIT_ACTIVE = 3
        const val CREDIT_REFUSED = 4

        const val JUMP_NATIVE = 1

        /** The credit application (part of the authentication screens), named as the shell loads it. */
        const val AUTHENTICATION_FRAGMENT = "com.velmebex.creditpay.authentication.AuthenticationFragment"

        const val PAGE_CONTRACTS = "contracts"
        const val PAGE_FAQ = "faq"
    }
}
