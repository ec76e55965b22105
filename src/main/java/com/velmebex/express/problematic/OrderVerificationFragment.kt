/*
 * Drives a phone-plus-image-code check before an order issue can be filed. The user enters a phone
 * number, fetches a Base64 captcha image for it through ProblematicViewModel, then submits the
 * phone, the typed code and sellerType for verification. Observers on the two view-model event
 * streams show the image or route on success. A web seller type opens the returned URL, type 2
 * opens IssueOrderActivity hosting ProblematicFragment, and both close this screen.
 */
package com.velmebex.express.problematic

import android.graphics.BitmapFactory
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.Base64
import androidx.fragment.app.viewModels
import app.result.onResponse
import app.result.onSuccess
import com.velmebex.common.activity.delivery.IssueOrderActivity
import com.velmebex.express.network.result.EventObserver
import com.velmebex.express.ph.R
import com.velmebex.express.utils.startWebActivity
import com.velmebex.problem.shipment.api.data.ImageBody
import com.velmebex.problem.shipment.api.data.ImageCode
import com.velmebex.problem.shipment.api.data.ImageVerifyBody
import com.velmebex.problem.shipment.api.data.UrlData
import com.velmebex.utils.clickWithTrigger
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.android.synthetic.main.fragment_order_verification.*
import org.jetbrains.anko.startActivity
import toast.userToast

@AndroidEntryPoint
class OrderVerificationFragment : OrderVerificationHiltBase() {
    /**
     * Fragment-scoped view model whose getImageCode and verifyImageCode events are observed in
     * initObservers.
     */
    private val viewModel by viewModels<ProblematicViewModel>()

    /**
     * Set from the "Seller_Type" argument in initView and sent in ImageVerifyBody; the success
     * observer acts only on 1 or 2.
     */
    var sellerType = 0 // 0 type default ,1 type web, 2 type app
    private var phoneNumber = ""

    override fun getLayoutRes(): Int = R.layout.fragment_order_verification

    override fun initListener() {
        titleBar_ov.back.clickWithTrigger {
            _mActivity.finish()
        }
        // Checks run in order: empty phone, fewer than 9 characters, empty code. The first failure
        // shows its toast and stops, so the request and the loading shown here happen only when
        // all pass.
        warrant_query.clickWithTrigger(2000) {
            if (TextUtils.isEmpty(et_phone.text.toString())) {
                userToast(R.string.mobile_number_hint)
                return@clickWithTrigger
            }
            if (et_phone.length() < 9) {
                userToast(R.string.phone_error)
                return@clickWithTrigger
            }
            if (TextUtils.isEmpty(imageCodeInput.mCodeInputEditView.text.toString())) {
                userToast(R.string.image_code_hint)
                return@clickWithTrigger
            }

            showLoading()
            viewModel.verifyImageCode(ImageVerifyBody(et_phone.text.toString(), imageCodeInput.mCodeInputEditView.text.toString(), sellerType))
        }


        // Both watchers re-run updateQueryButtonState after every edit, so the query button tracks
        // the two fields.
        et_phone.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                updateQueryButtonState()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

        })




        imageCodeInput.mCodeInputEditView.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                updateQueryButtonState()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

        })

        //刷新验证码
        imageCodeInput.mVerifyCodeRefreshView.clickWithTrigger {
            // A new captcha is tied to the phone sent in ImageBody, so it is refused while the
            // phone field is empty; tapping the image does the same as the refresh view.
            if (TextUtils.isEmpty(et_phone.text.toString())) {
                userToast(R.string.mobile_number_hint)
                return@clickWithTrigger
            }
            viewModel.getImageCode(ImageBody(et_phone.text.toString()))
        }
        imageCodeInput.mVerifyCodeView.clickWithTrigger {
            if (TextUtils.isEmpty(et_phone.text.toString())) {
                userToast(R.string.mobile_number_hint)
                return@clickWithTrigger
            }
            viewModel.getImageCode(ImageBody(et_phone.text.toString()))
        }

    }

    override fun initObservers() {
        viewModel.verifyImageCode.observe(this, EventObserver {
            // Loading is dismissed on any response, whether or not it succeeds, so the spinner
            // never outlives the request.
            it.onResponse {
                dismissLoading()
            }
            // With sellerType 0, a success only records the phone and stays on this screen.
            it.onSuccess(onSuccessCallback = { _, _, data: UrlData? ->
                phoneNumber = et_phone.text.toString()
                if (sellerType == 1) {
                    //跳转web链接
                    if(data!=null){
                        _mActivity?.let { it1 -> it1.startWebActivity(data.url) }
                        _mActivity.finish()
                    }
                } else if (sellerType == 2) {
                    //原生页面
                    val bundle = Bundle()
                    // Passes type 2 and the phone captured at success to IssueOrderActivity, which
                    // is told by canonical class name to host ProblematicFragment.
                    bundle.putInt("Seller_Type", 2)
                    bundle.putString("phone", phoneNumber)
                    requireActivity().startActivity<IssueOrderActivity>(
                        "fragment_class_name" to ProblematicFragment::class.java.canonicalName,
                        "params" to bundle
                    )
                    _mActivity.finish()
                }
            })
        })
        viewModel.getImageCode.observe(this, EventObserver {
            it.onSuccess(onSuccessCallback = { _, _, result: ImageCode ->
                imageCodeInput.showCodeView()
                val imageData = Base64.decode(result.base64, Base64.DEFAULT)
                val bitmap = BitmapFactory.decodeByteArray(imageData, 0, imageData.size)
                imageCodeInput.mVerifyCodeView.setImageBitmap(bitmap)
            })
        })
    }

    override fun initView() {
        // Without arguments sellerType keeps its default of 0.
        arguments?.let {
            sellerType = it.getInt("Seller_Type", 0)
        }
    }

    private fun updateQueryButtonState() {
        // Enabled only when both fields are non-empty, e.g. phone "912345678" with no code gives
        // disabled. Length is not checked here, so the 9-character check on click still applies.
        warrant_query.isEnabled = !(TextUtils.isEmpty(et_phone.text.toString())
                || TextUtils.isEmpty(imageCodeInput.mCodeInputEditView.text.toString()))
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
