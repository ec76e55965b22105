/*
 * Shows the detail screen for one parcel. It fills the header and a phone tag list from the
 * OrderListData passed in the arguments, then refreshes the header from a route-inquiry request
 * and hands the routes and sign info to a two-tab pager. The pager adapter reports parcel info
 * back through a callback. When the injected switch's flag is 1, that info is stored and decides
 * whether the COD refund button and the receipt link are shown. The refund button either asks the
 * view model to check a refund, whose result shows an alert or opens a web page, or opens a
 * refund-details page. Phone tags and the share button hand off to the system dialer and share
 * chooser.
 */
package com.velmebex.express.record

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import app.result.onSuccess
import com.velmebex.common.inquire.InquireApi
import com.velmebex.core.app.fetchCallUrl
import com.velmebex.core.net.OkHttpClientProvider
import com.velmebex.core.net.extensions.awaitFlashResponse
import com.velmebex.enterpriseuser.record.OrderListData
import com.velmebex.express.main.api.ViewVisibilitySwitch
import com.velmebex.express.parcel.ParcelViewModel
import com.velmebex.express.parcel.data.CheckCodReturnBoy
import com.velmebex.express.placeorder.view.CodConfirmDialog
import com.velmebex.express.record.adapter.CRecordPagerAdapter
import com.velmebex.express.record.data.ParcelInfoData
import com.velmebex.express.network.result.EventObserver
import com.velmebex.express.utils.startWebActivity
import com.velmebex.express.web.FlashWebActivity
import com.velmebex.express.ph.R
import com.velmebex.utils.clickWithTrigger
import com.velmebex.utils.setDefCopyAfter
import com.velmebex.utils.safeDismiss
import com.velmebex.widget.dialog.LoadingDialog
import com.velmebex.widget.flowlayout.FlowLayout
import com.velmebex.widget.flowlayout.TagAdapter
import com.velmebex.widget.flowlayout.TagFlowLayout
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import dagger.hilt.android.AndroidEntryPoint
import express.common.text.ExpressTextHelper
import format.util.getParcelTime
import kotlinx.android.synthetic.main.fragment_parcel_detial.*
import org.jetbrains.anko.alert
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import javax.inject.Inject

@AndroidEntryPoint
class CParcelDetailFragment : HiltCParcelDetailFragment() {

    /**
     * Scoped to this fragment; its checkCodSigneRefund result is observed in onViewPrepared and
     * triggered from the refund button's state-1 branch.
     */
    private val orderViewModel: ParcelViewModel by viewModels()
    /**
     * A new dialog is created on each getNetData call and dismissed in that call's finally block.
     */
    private var progressDialog: LoadingDialog? = null
    @Inject
    lateinit var visibilitySwitch: ViewVisibilitySwitch


    /**
     * Read from the "isReceiveParcel" argument, default false; selects which side's name and
     * phones are shown, the refund source string and the show_type value.
     */
    private var receiveParcel = false
    /**
     * Null until the pager adapter's callback runs with visibilitySwitch.flag equal to 1; both
     * refund handlers and the receipt link read it.
     */
    private var parcelInfo: ParcelInfoData? = null


    override fun getLayoutRes(): Int = R.layout.fragment_parcel_detial


    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Kept so getNetData can push loaded routes into the pager after the request completes.
     */
    private var pagerAdapter: CRecordPagerAdapter? = null

    override fun onViewPrepared(view: View?, savedInstanceState: Bundle?) {
        // If "parcelData" is missing or has no pno, the method returns here before any listener,
        // tab or request is set up.
        val parcelNo = ((arguments?.getSerializable("parcelData") as? OrderListData)?.pno)
            ?: return
        this.receiveParcel = arguments?.getBoolean("isReceiveParcel", false) ?: false

        title.back.setOnClickListener(this::onBackClick)
        // Refund states that show the bottom button: 1 (apply for refund) and 2 (view refund
        // details), the two branches of its click handler.
        val sharePnoList = listOf(1, 2)
        pagerAdapter = CRecordPagerAdapter(_mActivity, this, parcelNo, receiveParcel) {
            if (visibilitySwitch.flag == 1) {
                this.parcelInfo = it
                // For example, state 2 shows the button, while state 0 or any other value hides
                // it.
                bottom_more?.visibility =
                    if (it.cod_signe_refund_state in sharePnoList) View.VISIBLE else View.GONE

                look_receipt?.visibility =
                    if (!TextUtils.isEmpty(it.cod_signed_certificate_url)) View.VISIBLE else View.GONE
            }
        }

        vpParcel.adapter = pagerAdapter
        // Passing true makes the mediator re-run configureTab when the adapter's data changes.
        TabLayoutMediator(tabParcel,
            vpParcel, true
        ) { tab, position ->
            configureTab(tab, position)
        }.attach()
        toShare.setOnClickListener(this::onShareClick)
        // A non-empty message in the result is shown in an alert whose confirm button does
        // nothing; otherwise the refund-processing page opens with the stored parcelInfo's pno,
        // COD amount and signed number as query values.
        orderViewModel.checkCodSigneRefund.observe(viewLifecycleOwner, EventObserver {
            it.onSuccess { _, _, msg ->

                if (!TextUtils.isEmpty(msg?.message)) {
                    requireActivity().alert {
                        message = msg?.message.orEmpty()
                        positiveButton(getString(R.string.confirm)) {

                        }
                    }.show()
                } else {
                    _mActivity?.let { activity ->
                        activity.startWebActivity(FlashWebActivity.WEB_PARAM_URL to (fetchCallUrl(false, "user_ui") + String.format(
                                "process-cod-refund?pno=%s&cod_amount=%s&cod_receipt_number=%s",
                                parcelInfo?.pno,
                                parcelInfo?.cod_amount,
                                parcelInfo?.cod_signed_num
                            ))
                        )
                    }
                }
            }
        })

        // State 1 confirms and then requests a refund check. State 2 confirms and then opens the
        // details page. A null or any other state does nothing.
        bottom_more.clickWithTrigger {
            when (parcelInfo?.cod_signe_refund_state) {
                1 -> {
                    val comfermStr = getString(R.string.apply_cod_return_money)
                    CodConfirmDialog(
                        comfermStr, _mActivity, bottom_more
                    ) {
                        // The source string is "SEND_TO_ME" when viewing a received parcel and
                        // "MY_SEND" otherwise.
                        orderViewModel.checkCodSigneRefund(
                            CheckCodReturnBoy(
                                parcelInfo?.pno, if (receiveParcel) "SEND_TO_ME" else "MY_SEND"
                            )
                        )
                    }
                }
                2 -> {
                    val comfermStr = getString(R.string.cod_return_detail)
                    CodConfirmDialog(
                        comfermStr, _mActivity, bottom_more
                    ) {
                        // source is fixed at 1; show_type is 1 for a received parcel and 2 for a
                        // sent one.
                        _mActivity?.let { activity ->
                            activity.startWebActivity(FlashWebActivity.WEB_PARAM_URL to (fetchCallUrl(
                                    false, "user_ui"
                                ) + String.format("cod-refund-details?id=%s&source=1&show_type=%s",
                                    parcelInfo?.cod_signe_refund_id,
                                    if (receiveParcel) 1 else 2
                                ))
                            )
                        }
                    }
                }
            }
        }
        // Non-null whenever execution gets here, because the early return above already required
        // this argument.
        var temp_parcelData = arguments?.getSerializable("parcelData") as? OrderListData
        // Opens the stored certificate URL; the link is only visible when the callback saw a
        // non-empty URL.
        look_receipt.clickWithTrigger {
            var cod_signed_certificate_url =
                parcelInfo?.cod_signed_certificate_url.toString()
            _mActivity?.let { activity ->
                activity.startWebActivity(FlashWebActivity.WEB_PARAM_URL to cod_signed_certificate_url
                )
            }
        }
        if (temp_parcelData != null) {
            // The request starts first, so the argument values set below show immediately and are
            // overwritten when a successful response arrives.
            getNetData(parcelNo)
            srcCity.text = temp_parcelData!!.src_province_name
            dstCity.text = temp_parcelData!!.dst_province_name
            parcelDstName.text =
                if (receiveParcel) temp_parcelData!!.src_name else temp_parcelData!!.dst_name
            tvStatus.text = temp_parcelData!!.state_text

            pnoText.text =
                "${getString(R.string.parcelNo)} ${parcelNo}"
            // The offset skips the label plus one space, so only the number is copied; if the
            // label were "No.", the text "No. P123" would be cut at index 4, leaving "P123".
            setDefCopyAfter(
            pnoText,
            pnoText.text.substring(
                (getString(R.string.parcelNo) + " ").length
            ))

            //电话展示
            val listData: ArrayList<String> = ArrayList()
            // A receiver sees only the sender's phone, while a sender sees the recipient's phone
            // plus the home phone when it is non-empty, giving one or two tags.
            if (receiveParcel) {
                //本人接
                listData.add(temp_parcelData!!.src_phone)
            } else {
                //本人发件
                listData.add(temp_parcelData!!.dst_phone)
                var phone2 = temp_parcelData!!.dst_home_phone
                if (!phone2.isNullOrEmpty()) {
                    listData.add(phone2)
                }
            }

            // Each tag gets a phone icon unless the parcel is received and src_phone_show_enable
            // is false.
            dstPhoneView.adapter = object :
                TagAdapter<Any>(listData) {
                override fun getView(parent: FlowLayout, position: Int, t: Any): View {
                    val view = View.inflate(context, R.layout.text_phone, null)
                    val tvPhone = view as TextView
                    if (receiveParcel) {
                        if (temp_parcelData!!.src_phone_show_enable) {
                            tvPhone.setCompoundDrawablesWithIntrinsicBounds(
                                R.drawable.phone_icon, 0, 0, 0
                            )
                        } else {
                            tvPhone.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
                        }
                    } else {
                        tvPhone.setCompoundDrawablesWithIntrinsicBounds(R.drawable.phone_icon,
                            0,
                            0,
                            0
                        )
                    }

                    tvPhone.text = t as String
                    return tvPhone
                }
            }
            // Dialing follows the same condition as the icon, so a tag shown without an icon does
            // nothing when tapped.
            dstPhoneView
                .setOnTagClickListener(object : TagFlowLayout.OnTagClickListener {
                    override fun onTagClick(
                        view: View, position: Int, parent: FlowLayout
                    ) {
                        if (receiveParcel) {
                            if (temp_parcelData!!.src_phone_show_enable) {
                                toCallPage(listData[position])
                            }
                        } else {
                            toCallPage(listData[position])
                        }
                    }
                })
            tvStatus.text = temp_parcelData!!.state_text
            // Built from the creation time (parsed with toLong), the parcel number and the
            // recipient's name and phone; until this runs, the share button shares an empty
            // string.
            shareText = ExpressTextHelper.shareText(
                getParcelTime(temp_parcelData!!.created_at.toLong()),
                parcelNo,
                temp_parcelData!!.dst_name,
                temp_parcelData!!.dst_phone
            )
        }
    }

    /**
     * Pops back to the previous fragment when there is one; otherwise the hosting activity is
     * finished.
     */
    private fun onBackClick(view: View) {
        if (preFragment != null) {
            pop()
        } else {
            _mActivity.finish()
        }
    }

    /**
     * Position 0 is the route tab and 1 the order-info tab; any other position is left without a
     * title.
     */
    private fun configureTab(tab: TabLayout.Tab, position: Int) {
        when (position) {
            0 -> {
                tab.text = getString(R.string.routeMessage)
            }
            1 -> {
                tab.text = getString(R.string.parcelOrderInfo)
            }
        }
    }


    private var shareText = ""
    private fun onShareClick(view: View) {
        toShowContent(shareText)
    }

    /**
     * Shows a non-cancelable loading dialog, builds a Retrofit client for this single call,
     * queries route info for the parcel and updates the header and pager on success.
     */
    private fun getNetData(pno: String) {
        progressDialog = LoadingDialog(_mActivity)
        progressDialog?.setCancelable(false)
        progressDialog?.show()

        // fetchCallUrl is called with true and "pub" here; if that gives null, the no-argument
        // fetchCallUrl() is used as the base URL.
        val baseUrl = fetchCallUrl(true, "pub")
        // The block is tied to the fragment's lifecycle, not the view's, so the view can be gone
        // when the response arrives.
        lifecycleScope.launchWhenCreated {
            try {
            val response = Retrofit.Builder()
                .client(OkHttpClientProvider.getClientInstance())
                .addConverterFactory(GsonConverterFactory.create())
                .baseUrl(baseUrl ?: fetchCallUrl())
                .build().create(InquireApi::class.java)
                .inquireRouteInfo(pno, false, true).awaitFlashResponse()
            // Only a response with code 1 and non-null data changes the screen; any other result
            // leaves the argument values in place.
            response?.takeIf { it.code == 1 }?.data?.let { gotoData ->
                pnoText ?: return@launchWhenCreated
                srcCity.text = gotoData.src_province_name
                dstCity.text = gotoData.dst_province_name
                tvStatus.text = gotoData.state_text
                // Shows the server's pno_display rather than the pno taken from the arguments.
                pnoText.text =
                    "${getString(R.string.parcelNo)} ${gotoData.pno_display}"

                setDefCopyAfter(
                pnoText,
                pnoText.text.substring(
                    (getString(R.string.parcelNo) + " ").length
                ))

                // With no routes, the pager is not updated, even though the header fields above
                // have already changed.
                if (gotoData.parcel_routes.isNullOrEmpty()) {
                    return@let
                }
                pagerAdapter?.updateViews(gotoData.parcel_routes, gotoData.sign_info)
            }
            } finally {
                // Runs even when the request throws or returns another code, so the dialog never
                // stays on screen.
                progressDialog?.apply {
                    safeDismiss()
                }
            }
        }
    }


    /**
     * 调起拨打电话页面
     *
     * @param phoneNumber 手机号
     */
    private fun toCallPage(phoneNumber: String) {
        // ACTION_DIAL only opens the dialer with the number filled in; the user still has to place
        // the call.
        var intent = Intent(Intent.ACTION_DIAL, Uri.parse("tel:$phoneNumber"))
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        startActivity(intent)
    }

    /**
     * 调起系统分享功能
     *
     * @param content 分享内容
     */
    private fun toShowContent(content: String) {
        val textIntent = Intent(Intent.ACTION_SEND)
        textIntent.type = "text/plain"
        textIntent.putExtra(Intent.EXTRA_TEXT, content)
        // The chooser lets the user pick the target app, and its title is the fixed string passed
        // here.
        startActivity(Intent.createChooser(textIntent, "分享"))
    }


}
