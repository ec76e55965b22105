/*
 * Shows the logged-in user's profile page: the avatar, mobile number, coupon and money balances,
 * and rows that open address books, settings, complaints, invoices, receipts and web pages.
 * onViewPrepared sets up click listeners and LiveData observers once and asks SwitchViewModel for
 * a row-visibility config. onResume then refreshes profile fields and requests balances each time
 * the page returns. Results come back as observed events that fill labels and toggle rows. An
 * avatar upload goes through takePhotoResult, getOssKey, imgUpload and finally Glide. Both setup
 * and refresh return early when no user is logged in.
 */
package com.velmebex.express.main

import android.graphics.Rect
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import androidx.fragment.app.viewModels
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.request.RequestOptions.bitmapTransform
import com.velmebex.common.HomeLogReporter
import com.velmebex.common.activity.me.AddressListActivity
import com.velmebex.common.activity.me.SettingActivity
import com.velmebex.common.coupon.CouponBalance
import com.velmebex.common.coupon.MoneyBalance
import com.velmebex.common.invoice.InvoiceActivity
import com.velmebex.common.receipt.ElectronicReceiptActivity
import com.velmebex.core.app.fetchCallUrl
import com.velmebex.express.address.AddressManageFragment
import com.velmebex.express.core.BaseURL
import com.velmebex.express.main.api.SwitchCfgData
import com.velmebex.express.main.viewmodel.SwitchViewModel
import com.velmebex.express.network.result.EventObserver
import com.velmebex.express.person.PersonalFragment
import com.velmebex.express.ph.R
import com.velmebex.express.settings.SettingsFragment
import com.velmebex.express.suggestion.ComplaintSuggestionFragment
import com.velmebex.express.suggestion.SuggestionShellActivity
import com.velmebex.express.user.address.DefaultAddressSupplier
import com.velmebex.express.user.api.UserCacheService
import com.velmebex.utils.clickWithTrigger
import com.velmebex.express.utils.startWebActivity
import com.velmebex.express.web.FlashWebActivity
import dagger.hilt.android.AndroidEntryPoint
import format.util.getMoneyText
import javax.inject.Inject
import kotlinx.android.synthetic.main.fragment_mine.*
import org.jetbrains.anko.support.v4.startActivity
import app.result.onSuccess

/**
 * Hilt supplies userCacheService before the view callbacks below read it.
 */
@AndroidEntryPoint
class MineHomeFragment @Inject constructor() : MineHomeFragmentHiltBase() {

    /**
     * Both view models are scoped to this fragment, so requests made in initData feed the
     * observers registered in observer().
     */
    private val personalViewModel: PersonalViewModel by viewModels()

    private val switchViewModel: SwitchViewModel by viewModels()

    @Inject
    lateinit var userCacheService: UserCacheService

    override fun getLayoutRes(): Int {
        return R.layout.fragment_mine
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        initData()
    }

    /**
     * Without a logged-in user, no listeners or observers are attached to this view.
     */
    override fun onViewPrepared(view: View?, savedInstanceState: Bundle?) {
        if (!userCacheService.hasLoginUser()) {
            return
        }
        // Safe calls leave the title text null when there is no user or profile; the title bar
        // shows this number once the avatar scrolls away.
        titleBar.tvTitle.text = userCacheService.commonUser()?.profile?.mobile
        initListener()
        observer()
        hideSwitchConfig()
    }

    private fun hideSwitchConfig() {
        switchViewModel.hideCfg()
    }

    /**
     * 初始化数据
     */
    private fun initData() {
        if (!userCacheService.hasLoginUser()) {
            return
        }
        //判断头像
        if (userCacheService.commonUser() != null) {
            // A null or empty picture URL falls back to the default drawable. Otherwise Glide
            // center-crops the image and clips it to a circle.
            if (!TextUtils.isEmpty(userCacheService.commonUser()?.profile!!.head_picture_url)) {
                Glide.with(this)
                    .load(userCacheService.commonUser()?.profile!!.head_picture_url)
                    .centerCrop().apply(bitmapTransform(CircleCrop()))
                    .into(_icon)
            } else {
                _icon.setImageResource(R.drawable.me_0)
            }
            //判断手机号
            if (!TextUtils.isEmpty(userCacheService.commonUser()?.profile!!.mobile)) {
                // When the mobile number is empty, user_name keeps its previous text.
                user_name.text = userCacheService.commonUser()?.profile!!.mobile
            }
        }

        /**
         * flash wallet 钱包 当flp_open_user_id 为空，即隐藏
         * flp_open_user_id 不为空，flp_pin 不为空，即显示。flp_pin 为空，即隐藏
         */
        val user = userCacheService.commonUser()
        // The wallet row and its divider are shown only when both flp_open_user_id and flp_pin are
        // non-empty. For example, an id with an empty pin hides both.
        if (!TextUtils.isEmpty(user?.profile?.flp_open_user_id)) {
            if (!TextUtils.isEmpty(user?.profile?.flp_pin)) {
                ph_wallet.visibility = View.VISIBLE
                ph_mine_divider_wallet.visibility = View.VISIBLE
            } else {
                ph_wallet.visibility = View.GONE
                ph_mine_divider_wallet.visibility = View.GONE
            }
        } else {
            ph_wallet.visibility = View.GONE
            ph_mine_divider_wallet.visibility = View.GONE
        }

        // Balances are requested on every resume, so returning from the coupon or balance pages
        // shows fresh values through the observers.
        personalViewModel.couponBalance()
        personalViewModel.moneyBalance()
    }

    /**
     * 初始化点击事件
     */
    private fun initListener() {
        //设置
        settings.clickWithTrigger {
            startActivity<SettingActivity>("fragment_class_name" to SettingsFragment::class.java.canonicalName)
        }

        //上传头像
        _icon.clickWithTrigger {
            // These base-class fields are set before choosePop opens the photo chooser built from
            // photo_pop_choose.
            mCachePrefix = "userHead"
            isShowBtnInfo = true
            mLayoutContentView = LayoutInflater.from(activity).inflate(R.layout.photo_pop_choose, null)
            choosePop()
        }

        //头像滑出可见区域时显示标题栏
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // View.setOnScrollChangeListener exists only from API 23, so older devices keep the
            // title bar as the layout defines it.
            userMenuLayout.setOnScrollChangeListener(View.OnScrollChangeListener { v, scrollX, scrollY, oldScrollX, oldScrollY ->
                val resultRect = Rect()
                _icon.getLocalVisibleRect(resultRect)
                //头像的下边界
                val truckBottom = resultRect.bottom
                // A visible-rect bottom of zero or less is taken to mean the avatar has left the
                // visible area, so the title bar is shown. Any positive bottom hides it.
                if (truckBottom <= 0) {
                    titleBar.visibility = View.VISIBLE
                } else titleBar.visibility = View.GONE
            })
        }

        //地址
        addressSettings.clickWithTrigger {
            // This opens the same address screen as the receiver book below, but with address_type
            // 1 and the mineAddress title instead of 2.
            startActivity<AddressListActivity>(
                "fragment_class_name" to AddressManageFragment::class.java.canonicalName,
                "params" to Bundle().apply {
                    putString("title", resources.getString(R.string.mineAddress))
                    putInt("address_type", 1)
                    putBoolean("with_extra_phone", false)
                }
            )
        }
        //收件人地址簿
        receiverAddress.clickWithTrigger {
            startActivity<AddressListActivity>(
                "fragment_class_name" to AddressManageFragment::class.java.canonicalName,
                "params" to Bundle().apply {
                    putString("title", resources.getString(R.string.receiverAddressBook))
                    putInt("address_type", 2)
                    putBoolean("with_extra_phone", false)
                }
            )

        }
        //投诉建议
        complaint.clickWithTrigger {
            HomeLogReporter.report("A0501_Complain_and_advice")
            startActivity<SuggestionShellActivity>("fragment_class_name" to ComplaintSuggestionFragment::class.java.canonicalName)
        }
        //cod Calendar
        c_codCalender.clickWithTrigger {
            HomeLogReporter.report("A05002_COD_Collection_Calendar")
            // The infix `to` binds more loosely than `+`, so the URL is the user_ui base with
            // "cod_calender" appended.
            _mActivity?.startWebActivity(
                FlashWebActivity.WEB_PARAM_URL to fetchCallUrl(false, "user_ui") + "cod_calender",
                FlashWebActivity.WEB_PARAM_TITLETEXT to getString(R.string.codCalender)
            )
        }
        //couponBalance
        couponBalance.clickWithTrigger {
            HomeLogReporter.report("A05008_my_coupon")
            // Besides the coupon page, this passes a right-hand title text and the coupon-rule URL
            // that it opens.
            _mActivity?.startWebActivity(
                FlashWebActivity.WEB_PARAM_URL to fetchCallUrl(false, "user_ui") + "coupon",
                FlashWebActivity.TITLE_RIGHT_TEXT to getString(R.string.user_rule),
                FlashWebActivity.TITLE_RIGHT_TEXT_URL to fetchCallUrl(false, "user_ui") + "coupon-rule"
            )
        }
        //balance
        _balance.clickWithTrigger {
            HomeLogReporter.report("A05006_my_balance")
            _mActivity?.startWebActivity(fetchCallUrl(false, "user_ui") + "my-balance")
        }
        //invoice 发票
        invoice.clickWithTrigger {
            HomeLogReporter.report("A05001_Apply_Invoice_Me")
            startActivity<InvoiceActivity>()
        }
        //Electronic Flash Receipt ，电子富有回执
        electronic_receipt.clickWithTrigger {
            HomeLogReporter.report("A0502_SMS_receipt")
            startActivity<ElectronicReceiptActivity>()
        }
        electronic_receipt.clickWithTrigger {
            HomeLogReporter.report("A0502_SMS_receipt")
            startActivity<ElectronicReceiptActivity>()
        }
        //Flash  Spread
        flash_spread.clickWithTrigger {
            _mActivity?.startWebActivity(
                fetchCallUrl(false, "user_ui") + "rebate-promotion"
            )
        }
        ph_wallet.clickWithTrigger {
            HomeLogReporter.report("my_flashwallet")
            // The wallet uses the flp_web base with the "?isApp=true" query rather than the
            // user_ui base.
            _mActivity?.startWebActivity(
                fetchCallUrl(false, "flp_web") + "?isApp=true"
            )
        }
    }

    private fun observer() {

        // Only success results are handled, so a failed request leaves the coupon label unchanged.
        personalViewModel.couponBalance.observe(this, EventObserver {
            it.onSuccess { _, _, _couponBalance: CouponBalance ->
                couponBalance?.tvMiddle?.text = _couponBalance.balance_amount_text
            }
        })

        personalViewModel.moneyBalance.observe(this, EventObserver {
            it.onSuccess { _, _, moneyBalance: MoneyBalance ->
                _balance?.tvMiddle?.text =
                    getMoneyText(moneyBalance.balance_amount) + " PHP"
            }
        })

        // Each flag shows its row only when it equals 1; any other value hides it. For example,
        // MY_COUPON of 0 hides the coupon row.
        switchViewModel.getHideCfg().observe(this, EventObserver {
            it.onSuccess { _, _, result: SwitchCfgData ->

                _group_invoice.visibility =
                    if (result.MY_INVOICES == 1) View.VISIBLE else View.GONE

                couponBalance.visibility =
                    if (result.MY_COUPON == 1) View.VISIBLE else View.GONE

                group_receipt.visibility =
                    if (result.MY_RECEIPT == 1) View.VISIBLE else View.GONE

                flash_spread.visibility =
                    if (result.PROMOTION_ACTIVITIES_SWITCH == 1) View.VISIBLE else View.GONE


            }
        })

        //请求OSS
        personalViewModel.getOssKey.observe(this, EventObserver {
            // A null or empty key skips the upload; otherwise the image is uploaded under that
            // key.
            if (!TextUtils.isEmpty(it)) {
                personalViewModel.imgUpload(it!!)
            }
        })

        //图片上传返回结果
        personalViewModel.imgUpload.observe(this, EventObserver {
            // The returned string is loaded as the new circular avatar straight away, without
            // waiting for the next resume.
            it.onSuccess { _, _, result: String ->
                Glide.with(this@MineHomeFragment)
                    .load(result)
                    .centerCrop().apply(bitmapTransform(CircleCrop()))
                    .into(_icon)
            }
        })

    }

    /**
     * There are three outcomes. With no cached user, it opens the kaCustomerUrl page. If
     * cod_enabled is true, it opens the account-c web page. Otherwise it pushes PersonalFragment.
     */
    override fun openUserInfo() {
        if (DefaultAddressSupplier.userCacheService.commonUser() != null) {
            val user = userCacheService.commonUser()!!
            // This is true only when cod_enabled is true; both null and false fall through to
            // PersonalFragment.
            if (user.profile!!.cod_enabled != null && user.profile!!.cod_enabled != false) {
                _mActivity?.startWebActivity(fetchCallUrl(false, "user_ui") + "account-c")
                return
            }
            start(PersonalFragment())
        } else {
            _mActivity?.startWebActivity(BaseURL.kaCustomerUrl())
        }
    }

    override fun takePhotoResult(uri: Uri) {
        // The key is "userHead_" plus the current milliseconds plus ".jpg", so a time of 12345
        // gives "userHead_12345.jpg". It travels with the uri into getOssKey, whose observed
        // result starts the upload.
        val ossKey = "userHead_" + System.currentTimeMillis() + ".jpg"
        personalViewModel.getOssKey(ossKey, uri)
    }

}
