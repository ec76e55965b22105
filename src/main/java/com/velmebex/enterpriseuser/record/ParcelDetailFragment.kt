/*
 * Shows one parcel's detail screen. It reads either a full OrderListData or only a tracking number
 * from the arguments, fills the header from what it has, then asks the server for route info and
 * overwrites the header when the reply succeeds. A two-tab ViewPager2 is driven by
 * ParcelPagerAdapter, whose callback stores ParcelInfoData in mParcelInfoData. The COD refund
 * button, the receipt link and the refund web pages all read that field, so they act on whatever
 * the adapter last reported. Phone tags, share text and the evaluate/complaint dialog are set up
 * only when the full OrderListData was passed.
 */
package com.velmebex.enterpriseuser.record

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.widget.ViewPager2
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.request.RequestOptions
import com.velmebex.common.evaluate.CommitSuccess
import com.velmebex.common.evaluate.DeliveryEvaluateFragment
import com.velmebex.common.inquire.InquireApi
import com.velmebex.core.app.fetchCallUrl
import com.velmebex.core.net.OkHttpClientProvider
import com.velmebex.core.net.extensions.awaitFlashResponse
import com.velmebex.core.netx.SingleResult
import com.velmebex.enterpriseuser.record.adapter.ParcelPagerAdapter
import com.velmebex.express.main.api.ViewVisibilitySwitch
import com.velmebex.express.network.result.EventObserver
import com.velmebex.express.parcel.ParcelViewModel
import com.velmebex.express.parcel.data.CheckCodReturnBoy
import com.velmebex.express.placeorder.view.CodConfirmDialog
import com.velmebex.express.record.data.ParcelInfoData
import com.velmebex.express.utils.startWebActivity
import com.velmebex.express.web.FlashWebActivity
import com.velmebex.utils.clickWithTrigger
import com.velmebex.utils.safeDismiss
import com.velmebex.utils.setDefCopyAfter
import com.velmebex.widget.copytext.CopyTextView
import com.velmebex.widget.dialog.LoadingDialog
import com.velmebex.widget.flowlayout.FlowLayout
import com.velmebex.widget.flowlayout.TagAdapter
import com.velmebex.widget.flowlayout.TagFlowLayout
import com.velmebex.widget.titlebar.TitleBar
import com.google.android.material.tabs.TabLayoutMediator
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import app.result.onSuccess
import express.common.text.ExpressTextHelper
import format.util.getParcelTime
import com.velmebex.express.ph.R
import org.jetbrains.anko.alert
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Also acts as the CommitSuccess callback of the evaluate dialog it opens.
 */
@AndroidEntryPoint
class ParcelDetailFragment : Hilt_ParcelDetailFragment(), CommitSuccess {

    /**
     * Set only in the full-order branch of onViewPrepared; the phone tag icons and the evaluate
     * button read it, and it stays null when only a number was passed.
     */
    private var orderListDataDetail: OrderListData? = null
    /**
     * Filled only in the full-order branch, so sharing from a number-only screen sends an empty
     * text.
     */
    private var shareContent = ""

    @Inject
    lateinit var visibilitySwitch: ViewVisibilitySwitch
    val orderViewModel by viewModels<ParcelViewModel>()

    /**
     * Read from arguments in onViewPrepared. Checks use == true or == false, so a null value never
     * counts as "received".
     */
    private var isReceiveParcel: Boolean? = null
    /**
     * Written only by the pager adapter callback, and only while visibilitySwitch.flag is 1.
     */
    var mParcelInfoData: ParcelInfoData? = null
    /**
     * Shows a non-cancelable loading dialog, then requests route info for pno through a Retrofit
     * client built on the shared OkHttp instance. On a code-1 reply it overwrites the header views
     * and hands the routes to the pager adapter.
     */
    private fun getNetData(pno: String?) {
        val loading = LoadingDialog(_mActivity).apply {
            setCancelable(false)
            show()
        }
        // When the "pub" URL lookup returns null, the builder falls back to the default
        // fetchCallUrl().
        val baseUrl = fetchCallUrl(true, "pub")
        // launchWhenCreated holds the block while the lifecycle is below CREATED.
        lifecycleScope.launchWhenCreated {
            try {
            val result =
                Retrofit.Builder()
                    .client(OkHttpClientProvider.getClientInstance())
                    .addConverterFactory(GsonConverterFactory.create())
                    .baseUrl(baseUrl ?: fetchCallUrl())
                    .build()
                    .create(InquireApi::class.java)
                    .inquireRouteInfo(
                        pno.orEmpty(),
                        isReceiveParcel == true,
                        true
                    ).awaitFlashResponse()
            // the view may already be gone when the request returns
            if (view?.findViewById<TextView>(R.id.srcCity) == null) return@launchWhenCreated
            // Only code 1 with non-null data updates the screen. Any other code, or a null result,
            // leaves the views as onViewPrepared set them.
            result?.takeIf {
                it.code == 1
            }?.data?.let {
                requireView().findViewById<TextView>(R.id.srcCity).text = it.src_province_name
                requireView().findViewById<TextView>(R.id.dstCity).text = it.dst_province_name
                requireView().findViewById<TextView>(R.id.tvStatus).text = it.state_text
                requireView().findViewById<CopyTextView>(R.id.pnoText).text =
                    "${getString(R.string.parcelNo)} ${it.pno_display}"
                // The copy text is the label minus the "parcelNo " prefix. For example, with a
                // prefix of "No. " and a label of "No. P123", substring(4) copies "P123".
                setDefCopyAfter(
                    requireView().findViewById<CopyTextView>(R.id.pnoText),
                    requireView().findViewById<CopyTextView>(R.id.pnoText).text.substring(
                        "${getString(R.string.parcelNo)} ".length
                    )
                )
                // An empty or null route list leaves the adapter's pages unchanged.
                if (!it.parcel_routes.isNullOrEmpty()) {
                    mParcelPagerAdapter?.updateViews(it.parcel_routes, it.sign_info)
                }
            }
            } finally {
                // Dismissing in finally closes the dialog on success, on a thrown error and on the
                // early return.
                loading.safeDismiss()
            }
        }
    }

    /**
     * Opens the dialer with the number filled in but does not place the call. If no app handles
     * ACTION_DIAL, the exception is caught and only logged.
     */
    private fun toCallPage(phoneNo: String) {
        try {
            val intent =
                Intent(
                    Intent.ACTION_DIAL, Uri.parse("tel:$phoneNo")
                ).apply {
                    flags = Intent.FLAG_ACTIVITY_NEW_TASK
                }
            startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            e.printStackTrace()
        }
    }

    /**
     * Sends the text through the system chooser, so the user picks the target app.
     */
    private fun toShowContent(shareContent: String) {
        val intent = Intent(Intent.ACTION_SEND)
        intent.type = "text/plain"
        intent.putExtra(Intent.EXTRA_TEXT, shareContent)
        startActivity(Intent.createChooser(intent, getString(R.string.shareToMessage)))
    }

    private var mParcelPagerAdapter: ParcelPagerAdapter? = null
    val phoneList = arrayListOf<String>()
    override fun getLayoutRes(): Int = R.layout.fragment_parcel_detial
    /**
     * Called by DeliveryEvaluateFragment after setCallBack(this). It ignores position, returns
     * RESULT_OK and closes the host activity.
     */
    override fun commit(position: Int?) {
        _mActivity.setResult(Activity.RESULT_OK)
        _mActivity.finish()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onViewPrepared(view: View?, savedInstanceState: Bundle?) {
        val parcelPno = arguments?.getSerializable("parcelData") as? OrderListData
        var pno = parcelPno?.pno
        val onlyPno = arguments?.getString("onlyPno")
        // With neither number present it returns before any listener or adapter is set, leaving
        // the screen unbound.
        if (TextUtils.isEmpty(pno) && TextUtils.isEmpty(onlyPno)) return
        // A non-empty onlyPno wins over the pno inside parcelData.
        if (!TextUtils.isEmpty(onlyPno)) {
            pno = onlyPno
        }

        // getBoolean gives false when the key is missing, so this is null only when arguments
        // itself is null.
        isReceiveParcel = arguments?.getBoolean("isReceiveParcel")



        // Pops this fragment if another one sits below it; otherwise it defers to the activity's
        // back handling.
        requireView().findViewById<TitleBar>(R.id.title).back.setOnClickListener {
            if (preFragment != null) {
                pop()
            } else {
                _mActivity.onBackPressed()
            }
        }
        requireView().findViewById<TextView>(R.id.toShare).setOnClickListener {
            toShowContent(shareContent)
        }
        // Receives the result of the COD check started from bottom_more. A non-empty message is
        // shown in an alert and stops there; only an empty message opens the refund web page.
        orderViewModel.checkCodSigneRefund.observe(viewLifecycleOwner, EventObserver<SingleResult<CheckCodMsg>> { result ->
            result.onSuccess { _, _, checkCodMsg ->
                if (!TextUtils.isEmpty(checkCodMsg?.message)) {
                    requireActivity().alert {
                        message = checkCodMsg?.message ?: ""
                        positiveButton(getString(R.string.confirm)) { }
                    }.show()
                    return@onSuccess
                }

                // For example, pno "P1", amount 100 and receipt "R9" give
                // "process-cod-refund?pno=P1&cod_amount=100&cod_receipt_number=R9". %s writes a
                // null field as "null".
                val cODuser =
                    String.format(
                        "process-cod-refund?pno=%s&cod_amount=%s&cod_receipt_number=%s",
                        mParcelInfoData?.pno,
                        mParcelInfoData?.cod_amount,
                        mParcelInfoData?.cod_signed_num
                    )
                _mActivity?.startWebActivity(
                    FlashWebActivity.WEB_PARAM_URL to fetchCallUrl(
                        false, "user_ui"
                    ) + cODuser
                )
            }
        })
        // Refund state 1 offers to apply for the refund and state 2 opens its details. Any other
        // state does nothing here, and the adapter callback hides the button for those states.
        requireView().findViewById<TextView>(R.id.bottom_more).clickWithTrigger {
            val signeRefund = mParcelInfoData?.cod_signe_refund_state
            when {
                signeRefund == 1 -> {
                    val text = getString(R.string.apply_cod_return_money)
                    val conView = requireView().findViewById<TextView>(R.id.bottom_more)
                    CodConfirmDialog(
                        text, _mActivity, conView
                    ) {
                        // The direction is "SEND_TO_ME" for a received parcel and "MY_SEND"
                        // otherwise. The reply arrives in the observer above.
                        orderViewModel.checkCodSigneRefund(
                            CheckCodReturnBoy(
                                mParcelInfoData?.pno, if (isReceiveParcel == true) {
                                    "SEND_TO_ME"
                                } else {
                                    "MY_SEND"
                                }
                            )
                        )
                    }
                }

                signeRefund == 2 -> {
                    val text = getString(R.string.cod_return_detail)
                    val conView = requireView().findViewById<android.widget.TextView>(R.id.bottom_more)
                    CodConfirmDialog(
                        text, _mActivity, conView
                    ) {
                        // show_type is 1 for a received parcel and 2 otherwise. For example,
                        // refund id 42 on a received parcel gives
                        // "cod-refund-details?id=42&source=1&show_type=1".
                        val codRed =
                            String.format(
                                "cod-refund-details?id=%s&source=1&show_type=%s",
                                mParcelInfoData?.cod_signe_refund_id,
                                if (isReceiveParcel == true) {
                                    1
                                } else {
                                    2
                                }
                            )
                        _mActivity?.startWebActivity(
                            FlashWebActivity.WEB_PARAM_URL to fetchCallUrl(
                                false, "user_ui"
                            ) + codRed
                        )
                    }

                }
            }
        }
        requireView().findViewById<TextView>(R.id.look_receipt).clickWithTrigger {
            // The button becomes visible only after the adapter callback reports a non-empty
            // certificate URL.
            val url = mParcelInfoData?.cod_signed_certificate_url.toString()
            _mActivity?.startWebActivity(
                FlashWebActivity.WEB_PARAM_URL to url
            )

        }
        val viewPBey = R.id.vpParcel
        // A limit of 2 keeps both tab pages created while the user swipes between them.
        requireView().findViewById<ViewPager2>(viewPBey).offscreenPageLimit = 2
        // The callback receives the parcel info loaded by the adapter. Only when
        // visibilitySwitch.flag is 1 does it store that info and toggle the refund and receipt
        // buttons; otherwise both keep their layout visibility.
        mParcelPagerAdapter = ParcelPagerAdapter(
            _mActivity, this, pno!!, isReceiveParcel
        ) {
            if (visibilitySwitch.flag == 1) {
                mParcelInfoData = it
                requireView().findViewById<TextView>(R.id.bottom_more)
                    ?.setVisibility(if (listOf(1, 2).contains(it.cod_signe_refund_state)) VISIBLE else GONE)
                requireView().findViewById<TextView>(R.id.look_receipt)
                    ?.setVisibility(if (!TextUtils.isEmpty(it.cod_signed_certificate_url)) VISIBLE else GONE)
            }
        }
        requireView().findViewById<ViewPager2>(viewPBey).adapter = mParcelPagerAdapter
        // The true argument makes tabs refresh when the adapter changes. Only positions 0 and 1
        // get titles.
        TabLayoutMediator(
            requireView().findViewById(R.id.tabParcel),
            (requireView().findViewById(viewPBey)),
            true
        ) { tab, position ->
            if (position == 0) {
                tab.text = getString(R.string.routeMessage)
            } else if (position == 1) {
                tab.text = getString(R.string.parcelOrderInfo)
            }
        }.attach()

        // The header is filled from the passed order first, so it shows at once; getNetData later
        // overwrites it if the request succeeds.
        if (parcelPno != null) {
            orderListDataDetail = parcelPno
            requireView().findViewById<TextView>(R.id.tvStatus).text = parcelPno.state_text
            requireView().findViewById<CopyTextView>(R.id.pnoText).text =
                "${getString(R.string.parcelNo)} ${parcelPno.pno}"
            setDefCopyAfter(
                requireView().findViewById<CopyTextView>(R.id.pnoText),
                requireView().findViewById<CopyTextView>(R.id.pnoText).text.substring(
                    "${getString(R.string.parcelNo)} ".length
                )
            )
            getNetData(parcelPno.pno)
            // Shows the other party: the sender's name for a received parcel, the recipient's name
            // otherwise.
            requireView().findViewById<TextView>(R.id.parcelDstName).text = if (isReceiveParcel == true) {
                parcelPno.src_name
            } else {
                parcelPno.dst_name
            }
            requireView().findViewById<android.widget.TextView>(R.id.srcCity).text = parcelPno.src_province_name
            requireView().findViewById<android.widget.TextView>(R.id.dstCity).text = parcelPno.dst_province_name
            // For sent or unknown direction it lists the recipient's phone plus a non-empty home
            // phone; for a received parcel it lists only the sender's phone. The list is a field,
            // so each run of this method appends to it.
            if (isReceiveParcel != true) {
                phoneList.add(parcelPno.dst_phone)
                parcelPno.dst_home_phone?.takeIf { it.isNotEmpty() }?.let {
                    phoneList.add(it)
                }
            } else {
                phoneList.add(parcelPno.src_phone)
            }
            // Always built from the recipient's name and phone, whichever direction the parcel
            // has. created_at is converted to Long before formatting.
            shareContent = ExpressTextHelper.shareText(
                parcelPno.created_at.toLong().getParcelTime(),
                parcelPno.pno,
                parcelPno.dst_name,
                parcelPno.dst_phone
            )
            requireView().findViewById<TagFlowLayout>(R.id.dstPhoneView)
                .adapter = object : TagAdapter<String>(phoneList) {
                override fun getView(
                    parent: FlowLayout, position: Int, t: String
                ): View {
                    val textPhone: TextView = View.inflate(context, R.layout.text_phone, null) as TextView
                    // Only an explicit false always shows the phone icon. True or null shows it
                    // only when the sender's phone may be shown.
                    if (isReceiveParcel == false) {
                        textPhone.setCompoundDrawablesWithIntrinsicBounds(R.drawable.phone_icon, 0, 0, 0)
                    } else {
                        if (orderListDataDetail?.src_phone_show_enable == true) {
                            textPhone.setCompoundDrawablesWithIntrinsicBounds(R.drawable.phone_icon, 0, 0, 0)
                        } else {
                            textPhone.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
                        }
                    }
                    textPhone.text = t
                    return textPhone
                }
            }

            // Taps follow the same rule as the icons. For a received parcel, dialing happens only
            // when src_phone_show_enable is true.
            requireView().findViewById<TagFlowLayout>(R.id.dstPhoneView)
                .setOnTagClickListener { _, position, _ ->
                    if (isReceiveParcel == true) {
                        if (orderListDataDetail?.src_phone_show_enable == true) {
                            toCallPage(phoneList[position])
                        }
                    } else {
                        toCallPage(phoneList[position])
                    }
                }


            // The dialog gets recent_pno as its submit key, a default of 5 stars and the whole
            // order. Its success callback reaches commit().
            requireView().findViewById<TextView>(R.id.toEvaluate).clickWithTrigger {
                orderListDataDetail?.let {
                    val evaluateFragment = DeliveryEvaluateFragment()
                    val bundle = Bundle()
                    bundle.putString("submitKey", it.recent_pno)
                    bundle.putFloat("chooseStarNumber", 5f)
                    bundle.putSerializable("OrderListData", orderListDataDetail)
                    evaluateFragment.arguments = bundle
                    evaluateFragment.setCallBack(this)
                    evaluateFragment.show(_mActivity.supportFragmentManager, "dialog_fragment")
                }

            }
            // Only states 5 through 9 relabel the button. States 5 and 9 get the combined
            // complaint-and-evaluation text, while 6, 7 and 8 get the complaint title; every other
            // state keeps the layout's defaults.
            if (parcelPno.state == 5 || parcelPno.state == 9 || parcelPno.state == 7 || parcelPno.state == 8 || parcelPno.state == 6) {
                if (parcelPno.state == 5 || parcelPno.state == 9) {
                    requireView().findViewById<TextView>(R.id.toEvaluate)?.text = getString(R.string.complaint_evaluation)
                } else {
                    requireView().findViewById<TextView>(R.id.toEvaluate)?.text = getString(R.string.title_complaint)
                }
                // When the parcel is not yet evaluated, the courier card shows only if a staff
                // name exists. Once evaluated, both the card and the evaluate button are hidden.
                if (!parcelPno.evaluation) {
                    if (parcelPno.staff_info_name.isNullOrEmpty()) {
                        requireView().findViewById<ConstraintLayout>(R.id.cl_poster_container).visibility = GONE
                    } else {
                        requireView().findViewById<ConstraintLayout>(R.id.cl_poster_container).visibility = VISIBLE
                        // For example, id 77 and name "Ann" give "(77)Ann".
                        requireView().findViewById<android.widget.TextView>(R.id.poster_name).text =
                            "(${parcelPno.staff_info_id})${parcelPno.staff_info_name}"
                        // Loads the courier avatar and crops it to a circle.
                        Glide.with(requireContext())
                            .load(parcelPno.avatar_path)
                            .centerCrop()
                            .placeholder(2131230906)
                            .apply(RequestOptions.bitmapTransform(CircleCrop()))
                            .into(requireView().findViewById<ImageView>(R.id.poster_icon))
                    }
                } else {
                    requireView().findViewById<ConstraintLayout>(R.id.cl_poster_container).visibility = GONE
                    requireView().findViewById<TextView>(R.id.toEvaluate)?.visibility = GONE
                }
            }
        } else {
            // Number-only path: the header comes from the network reply alone, and phones, share
            // text and evaluation are never set up.
            getNetData(pno)
        }
    }
}
