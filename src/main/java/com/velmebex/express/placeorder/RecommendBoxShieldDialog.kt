/*
 * A non-cancelable dialog that offers box shield cover, showing a message, a peso fee and an
 * agreement line with a link that opens a web page. msg and fee are stored by setMsg and applied
 * again in onViewPrepared and onStart. That way the text appears whether setMsg runs before or
 * after the view exists. Confirm either reports true through mCallback and closes, or opens
 * AddInsuranceFragment, depending on the beneficiary setting. Cancel reports false and closes.
 */
package com.velmebex.express.placeorder

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import dagger.hilt.android.EntryPointAccessors
import app.ids.CacheApiEntryPoint
import com.velmebex.core.app.ExpressApplication
import com.velmebex.express.base.ui.UserShellActivity
import com.velmebex.express.core.BaseURL
import com.velmebex.express.order.AddInsuranceFragment
import com.velmebex.express.ph.R
import com.velmebex.express.user.api.UserCacheService
import com.velmebex.express.utils.startWebActivity
import format.util.getMoneyText
import kotlinx.android.synthetic.main.dialog_recommend_box_shield.view.*
import org.jetbrains.anko.alert
import org.jetbrains.anko.startActivity

class RecommendBoxShieldDialog : DialogFragment() {
    var rootView: View? = null
    private var msg: String? = null
    private var fee: Long = 0

    /**
     * Looked up once when the dialog object is built, through the Hilt entry point on the
     * application instance.
     */
    private val userCacheService: UserCacheService = EntryPointAccessors.fromApplication(ExpressApplication.instance(), CacheApiEntryPoint::class.java).userCacheService()

    /**
     * 用户资料中受益人是否被关闭
     */
    private fun isBeneficiaryDisabled(): Boolean {
        val commonUser = userCacheService.commonUser()
        val kaUser = userCacheService.kaUser()
        // A common user is checked first, and the KA user only when there is none. A missing user
        // or profile gives false, so the insurance screen is opened.
        return when {
            commonUser != null -> commonUser.profile?.beneficiary_enabled == false
            kaUser != null -> kaUser.profile?.beneficiary_enabled == false
            else -> false
        }
    }


    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        setStyle(STYLE_NO_TITLE, android.R.style.Theme_Holo_Light_Dialog_MinWidth)
        // Back presses are also ignored, so the dialog only closes through its own buttons.
        isCancelable = false
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        rootView = LayoutInflater.from(activity).inflate(R.layout.dialog_recommend_box_shield, null)
        onViewPrepared()
        // The inflated view is placed in an Anko alert, and cancelling is turned off again on the
        // built Dialog itself.
        return (requireActivity().alert { customView = rootView!! }.build() as Dialog).apply {
            setCancelable(false)
            setCanceledOnTouchOutside(false)
        }
    }

    private fun onViewPrepared() {
        // Fee and message are written only together, and only when msg is non-empty; for example,
        // a fee passed through getMoneyText is shown with a "₱" prefix.
        if (!TextUtils.isEmpty(msg)) {
            rootView?.recommend_box_shield_fee?.text = "₱" + getMoneyText(fee)
            rootView?.recommend_box_shield_msg?.text = msg
        }


        val agreementTxt = getString(R.string.buy_insure_appply_i_agree)+getString(R.string.opd_insure_agreement)
        val optInsureAgreement = getString(R.string.opd_insure_agreement)
        rootView?.recommend_box_shield_msg_agreement?.let {
            // The clickable span starts at the first occurrence of the agreement text inside the
            // joined string, so only the appended agreement words act as a link.
            val agreement: SpannableString = SpannableString(agreementTxt)
            agreement.setSpan(object : ClickableSpan() {
                override fun onClick(widget: View) {
                    context?.startWebActivity(BaseURL.optInsureUrl())
                }

                override fun updateDrawState(ds: TextPaint) {
                    super.updateDrawState(ds)
                    ds.color = resources.getColor(R.color.color_0e91)
                    ds.isUnderlineText = false
                }
            }, agreementTxt.indexOf(optInsureAgreement), agreementTxt.indexOf(optInsureAgreement) + optInsureAgreement.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
            it.text = agreement
        }
        // A transparent highlight stops the link from being tinted when it is tapped.
        rootView?.recommend_box_shield_msg_agreement?.highlightColor = Color.parseColor("#00FFFFFF")
        // Without LinkMovementMethod the TextView would not pass taps to the ClickableSpan.
        rootView?.recommend_box_shield_msg_agreement?.setMovementMethod(LinkMovementMethod.getInstance())
        rootView?._confirm_box_shield?.setOnClickListener {
            // When beneficiaries are enabled, the dialog stays open and no callback is made; the
            // shell activity opens AddInsuranceFragment with a bundle holding "amount" as "2".
            if (isBeneficiaryDisabled()){
                mCallback?.callPrice(true)
                dismiss()
            }else{
                val bundle = Bundle()
                bundle.putString("amount", "2")
                requireActivity().startActivity<UserShellActivity>("fragment_class_name" to AddInsuranceFragment::class.java.canonicalName, "params" to bundle)
            }

        }
        rootView?._cancel_box_shield?.setOnClickListener {
            mCallback?.callPrice(false)
            dismiss()
        }
    }

    /**
     * Receives true from confirm when beneficiaries are disabled, and false from cancel.
     */
    interface PriceCallback {
        fun callPrice(boolean: Boolean)
    }

    /**
     * When this is unset, both buttons still close the dialog but report nothing.
     */
    var mCallback: PriceCallback? = null

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onStart() {
        super.onStart()
        // The text is applied again here in case setMsg ran before rootView was inflated.
        if (!TextUtils.isEmpty(msg)) {
            rootView?.recommend_box_shield_fee?.text = "₱" + getMoneyText(fee)
            rootView?.recommend_box_shield_msg?.text = msg
        }

        dialog?.window?.apply {
            setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            // ColorDrawable(0) is fully transparent, so only the custom layout shows; the window
            // fills the width and is centred.
            setBackgroundDrawable(ColorDrawable(0))
            val params = attributes
            params?.gravity = Gravity.CENTER
            attributes = params

        }

    }


    /**
     * Updates any views that already exist and stores the values so that onViewPrepared and
     * onStart can apply them later.
     */
    fun setMsg(msg: String, feePrice: Long) {
        rootView?.recommend_box_shield_msg?.text = msg
        rootView?.recommend_box_shield_fee?.text = "₱" + getMoneyText(feePrice)

        this.msg = msg
        fee = feePrice
    }

}
