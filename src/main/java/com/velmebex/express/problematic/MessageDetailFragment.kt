/*
 * Shows a problem parcel's recipient details from mParcelInfoData, lets the user edit name, phones
 * and street address, and sends the edits with changeParcelInfo. On a success code it asks whether
 * delivery should continue; on confirm it posts the CUSTOMER_CONTINUE_DELIVERY status. After that
 * succeeds it flags UntreatedFragment for refresh and finishes the host activity. Both
 * mParcelInfoData and mProItem are set from outside: the first before the view is prepared, the
 * second (with non-null pno and customer_diff_id) before confirm is pressed, since both request
 * bodies unwrap it with !!.
 */
package com.velmebex.express.problematic

import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import androidx.appcompat.widget.AppCompatEditText
import androidx.lifecycle.lifecycleScope
import com.velmebex.core.app.fetchCallUrl
import com.velmebex.core.net.OkHttpClientProvider
import com.velmebex.core.net.call.FlashErrorResponse
import com.velmebex.core.net.extensions.awaitFlashResponse
import com.velmebex.express.ph.R
import com.velmebex.express.record.data.ParcelInfoData
import com.velmebex.problem.shipment.api.data.ChangeInfoBody
import com.velmebex.problem.shipment.api.data.ChangeProblematicBody
import com.velmebex.problem.shipment.api.data.ProblematicItem
import com.velmebex.widget.dialog.LoadingDialog
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.android.synthetic.main.problematic_info_detail.*
import org.jetbrains.anko.support.v4.alert
import app.problem.ProblemShipmentApi
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import toast.ToastUtils

@AndroidEntryPoint
class MessageDetailFragment : MessageDetailHiltBase() {

    override fun getLayoutRes() = R.layout.problematic_info_detail

    /**
     * Source for the prefilled inputs; if it is null the inputs start empty and get no text
     * watchers.
     */
    var mParcelInfoData: ParcelInfoData? = null
    /**
     * Supplies pno and customer_diff_id to both the info change and the status change request.
     */
    var mProItem: ProblematicItem? = null

    override fun onViewPrepared(view: View?, savedInstanceState: Bundle?) {
        // Filling the title, hint and inputs all depends on arguments being present; the back and
        // confirm listeners below are attached either way.
        if (arguments != null) {
            requireArguments().getString("title")?.let {
                titleBar.tvTitle.text = it
            }
            // The second phone field gets the phone label with "2" appended.
            numberInput2.setHint(getString(R.string.phone) + "2")
            mParcelInfoData?.run {
                // dst_name dst_phone dst_province_name dst_city_name dst_district_name dst_postal_code
                // 需要展示的信息
                nameInput.run {
                    setText(dst_name)
                    // Each watcher reports only whether the field is empty now; checkStatus turns
                    // that into a selected state and the confirm button state.
                    addTextChangedListener(object : TextWatcher {
                        override fun afterTextChanged(s: Editable?) {
                            if (s?.length == 0) {
                                checkStatus(false, nameInput)
                            } else {
                                checkStatus(true, nameInput)
                            }
                        }

                        override fun beforeTextChanged(
                            s: CharSequence?, start: Int, count: Int, after: Int
                        ) {
                        }

                        override fun onTextChanged(
                            s: CharSequence?, start: Int, before: Int, count: Int
                        ) {
                        }

                    })
                }
                numberInput.run {
                    setText(dst_phone)
                    addTextChangedListener(object : TextWatcher {
                        override fun afterTextChanged(s: Editable?) {
                            if (s?.length == 0) {
                                checkStatus(false, numberInput)
                            } else {
                                checkStatus(true, numberInput)
                            }
                        }

                        override fun beforeTextChanged(
                            s: CharSequence?, start: Int, count: Int, after: Int
                        ) {
                        }

                        override fun onTextChanged(
                            s: CharSequence?, start: Int, before: Int, count: Int
                        ) {
                        }

                    })
                }
                addressZoneSelector.run {
                    val tvColorDisable = this@MessageDetailFragment.resources.getColor(R.color.color_3130)
                    tvName.setTextColor(tvColorDisable)
                    // Region parts are joined with tabs in the order district, city, province,
                    // postal code, and the selector is greyed out and disabled so the region
                    // cannot be edited here.
                    tvName.text = "$dst_district_name\t$dst_city_name\t$dst_province_name${'\t'}$dst_postal_code"
                    isEnabled = false
                }
                addressInput.run {
                    setText(src_detail_address.toString())
                    addTextChangedListener(object : TextWatcher {
                        override fun afterTextChanged(s: Editable?) {
                            if (s?.length == 0) {
                                checkStatus(false, addressInput)
                            } else {
                                checkStatus(true, addressInput)
                            }
                        }

                        override fun beforeTextChanged(
                            s: CharSequence?, start: Int, count: Int, after: Int
                        ) {
                        }

                        override fun onTextChanged(
                            s: CharSequence?, start: Int, before: Int, count: Int
                        ) {
                        }

                    })
                }
            }
        }
        titleBar.back.setOnClickListener(::onBackClick)
        _confirm.setOnClickListener(::onConfirmClick)
    }

    /**
     * The confirm button follows whichever watched field changed last, not all fields together.
     * For example, clearing the name and then typing in the phone field enables it again, which is
     * why onConfirmClick validates name and address once more.
     */
    fun checkStatus(enable: Boolean, nameInput: AppCompatEditText) {
        if (enable) {
            nameInput.isSelected = false
        } else nameInput.isSelected = true
        _confirm.isEnabled = enable
    }

    private fun init() {
    }

    private fun onBackClick(view: View) {
        pop()
    }

    /**
     * Checks run in the order address, name, phone, and the first failure shows a toast and stops.
     * The phone may be left empty, but if filled it must be at least 9 characters after trimming:
     * "12345678" is rejected, "" passes. numberInput2 is not checked.
     */
    private fun onConfirmClick(view: View) {
        hideSoftInput()
        val addressText = addressInput.text
        if (TextUtils.isEmpty(addressText?.trim())) {
            ToastUtils.userToast(this, resources.getString(R.string.inputAddress))
            return
        }
        val nameText = nameInput.text
        if (TextUtils.isEmpty(nameText?.trim())) {
            ToastUtils.userToast(this, resources.getString(R.string.inputName))
            return
        }
        val numberText = numberInput.text
        if (!TextUtils.isEmpty(numberText?.trim())) {
            if (numberInput.text!!.trim().length < 9) {
                ToastUtils.userToast(this, R.string.phoneErorr)
                return
            }
        }
        saveToAddress()
    }

    /**
     * Asks for confirmation to resume delivery; only the positive button sends a request.
     */
    private fun toDelivery() {
        alert {
            message = getString(R.string.do_you_want_to_continue_to_deliver_the_package)
            positiveButton(getString(R.string.confirm)) {
                // The block runs only while the lifecycle is at least CREATED, and it is suspended
                // otherwise.
                lifecycleScope.launchWhenCreated {
                    try {
                        // A new Retrofit instance is built for each request, using the shared
                        // OkHttp client and the base URL from fetchCallUrl.
                        val call = Retrofit.Builder()
                            .client(OkHttpClientProvider.getClientInstance())
                            .addConverterFactory(GsonConverterFactory.create())
                            .baseUrl(fetchCallUrl())
                            .build()
                            .create(ProblemShipmentApi::class.java)
                            .changeProblematicStatus(
                                ChangeProblematicBody(
                                    ProblematicParcelDetailFragment.ProblematicStatus.CUSTOMER_CONTINUE_DELIVERY.name,
                                    mProItem!!.pno!!,
                                    mProItem!!.customer_diff_id!!
                                )
                            ).awaitFlashResponse(true, true)

                        // Only code 1 counts as success; any other code ends the block with no
                        // message.
                        if (call?.code == 1) {
                            // the view may already be gone when the response arrives
                            if (titleBar == null) {
                                // The synthetic view reference is null once the view is destroyed,
                                // so the block returns before touching the UI.
                                return@launchWhenCreated
                            }
                            // Marks the untreated list to reload, so the changed parcel is shown
                            // there when the user returns.
                            UntreatedFragment.needRefresh()
                            ToastUtils.userToast(
                                this@MessageDetailFragment,
                                getString(R.string.commit_success)
                            )
                            _mActivity.finish()
                        }
                    } catch (e: FlashErrorResponse) {
                        // Errors from awaitFlashResponse arrive as FlashErrorResponse; the same
                        // view check guards the error dialog.
                        if (titleBar == null) {
                            return@launchWhenCreated
                        }
                        // Shows the server's message; acknowledging it also closes the activity.
                        alert {
                            message = e.errorResponse.message
                            positiveButton(getString(R.string.confirm)) {
                                _mActivity.finish()
                            }
                        }.show()
                    }
                }
            }
            // Cancelling only closes the dialog; the edited info is already saved and the screen
            // stays open.
            negativeButton(getString(R.string.cancel)) {

            }
        }.show()
    }

    /**
     * Null input text becomes an empty string and all values are trimmed, so "  Ana " is sent as
     * "Ana".
     */
    private fun saveToAddress() {
        val requestBody = ChangeInfoBody(
            nameInput.text?.trim()?.toString() ?: "",
            numberInput.text?.trim()?.toString() ?: "",
            numberInput2.text?.trim()?.toString() ?: "",
            addressInput.text?.trim()?.toString() ?: "",
            mProItem!!.pno!!, mProItem!!.customer_diff_id!!
        )

        val dialog = LoadingDialog(_mActivity)
        // The loading dialog cannot be cancelled, so it blocks further taps until the response
        // returns.
        dialog.setCancelable(false)
        dialog.show()

        lifecycleScope.launchWhenCreated {
            val call = Retrofit.Builder()
                .client(OkHttpClientProvider.getClientInstance())
                .addConverterFactory(GsonConverterFactory.create())
                .baseUrl(fetchCallUrl())
                .build().create(ProblemShipmentApi::class.java).changeParcelInfo(requestBody)
                .awaitFlashResponse()

            // The dialog is dismissed once the await returns, before the result is checked.
            dialog.dismiss()
            // The delivery prompt appears only on code 1 and while the fragment is still attached.
            if (call?.code == 1 && !isDetached) {
                toDelivery()
            }
        }
    }

    override fun onBackPressedSupport(): Boolean {
        // Back presses go through the title bar's back button, so both paths pop the same way;
        // returning true consumes the event.
        titleBar.back.callOnClick()
        return true
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
