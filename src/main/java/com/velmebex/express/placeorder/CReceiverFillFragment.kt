package com.velmebex.express.placeorder

import android.app.Activity
import android.os.Bundle
import android.text.InputFilter
import android.text.InputType
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.velmebex.express.ph.R
import com.velmebex.utils.clickWithTrigger
import com.velmebex.widget.input.ClearImageEditText
import com.velmebex.widget.numberinput.DecimalDigitsInputFilter
import dagger.hilt.android.AndroidEntryPoint
import express.navigation.AddressBookNavigator
import javax.inject.Inject

/**
 * The receiver form of a C (personal) user's order: COD follows the personal profile, and the
 * receiver can be taken from the personal address book.
 */
@AndroidEntryPoint
open class CReceiverFillFragment : HiltCReceiverFillFragment() {

    companion object {
        const val REQUEST_SERVICE = 20004
    }

    /** Opens the personal address book's receiver list (CChooseReceiverFragment) for this form's result. */
    @Inject
    lateinit var addressBook: AddressBookNavigator

    override fun initListener() {
        super.initListener()
        requireView().findViewById<TextView>(R.id.address_from_books).clickWithTrigger {
            addressBook.startCAddressBook(_mActivity, REQUEST_RECEIVER_BOOK)
        }
    }

    /** The service and charge of the parcel are chosen next; the order returns from there. */
    override fun saveData() {
        if (!readForm()) return
        startForResult(ServiceAndChargeFragment().apply {
            arguments = Bundle().apply { putSerializable(PLACE_ORDER_KEY, orderData) }
        }, REQUEST_SERVICE)
    }

    override fun onFragmentResult(requestCode: Int, resultCode: Int, data: Bundle?) {
        super.onFragmentResult(requestCode, resultCode, data)
        val order = data?.getSerializable(PLACE_ORDER_KEY) as? PlaceOrder
        if (requestCode == REQUEST_SERVICE && resultCode == Activity.RESULT_OK && order != null) {
            orderData = order
            returnOrder()
        }
    }

    override fun initView() {
        val profile = userCacheService.commonUser()?.profile
        twoDecimalCod = profile?.support_two_decimal_cod_enabled == true
        val codInput = requireView().findViewById<ClearImageEditText>(R.id.codInput)
        if (twoDecimalCod) {
            codInput.inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL
            codInput.filters = arrayOf<InputFilter>(DecimalDigitsInputFilter(2))
        } else {
            codInput.inputType = InputType.TYPE_CLASS_NUMBER
        }
        requireView().findViewById<LinearLayout>(R.id.llCod).visibility =
            if (profile?.register_cod_enabled == true) View.VISIBLE else View.GONE
    }
}
