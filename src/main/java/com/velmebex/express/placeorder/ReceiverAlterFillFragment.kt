/*
 * An abstract fragment that reuses the place-order form to modify an existing order.
 * placeOrderData renames the title and requests the order's details using the id from the
 * "parcelData" argument. The getOrderDetail observer then turns the result into orderData and
 * shows the sender block read-only. It then fills the form, requests the price and runs the air,
 * COD and island checks. initView sets up the COD field from the cached user profile before any of
 * this runs.
 */
package com.velmebex.express.placeorder

import android.text.InputFilter
import android.text.InputType
import android.view.View
import android.widget.LinearLayout
import androidx.constraintlayout.widget.Group
import com.velmebex.enterpriseuser.record.OrderDetailData
import com.velmebex.enterpriseuser.record.OrderListData
import com.velmebex.express.network.result.EventObserver
import com.velmebex.express.ph.R
import com.velmebex.widget.numberinput.DecimalDigitsInputFilter
import com.velmebex.widget.titlebar.TitleBar
import com.velmebex.widget.contacts.UniversalSendContactsView
import com.velmebex.widget.input.ClearImageEditText
import app.result.onSuccess
import express.common.text.ExpressTextHelper
import toast.ToastUtils

abstract class ReceiverAlterFillFragment : BasePlaceOrderFragment() {

    /**
     * Stays null until the detail request succeeds; after that it holds the last loaded detail for
     * subclasses.
     */
    protected var orderDetailData: OrderDetailData? = null

    override fun initListener() {
        super.initListener()
        // The first handler does nothing and the second shows the cannotModify toast, so the
        // sender cannot be changed from this screen.
        requireView().findViewById<UniversalSendContactsView>(R.id.send_view).setClickLister({}, {
            ToastUtils.userToast(this, getString(R.string.cannotModify))
        })

        orderViewModel.getOrderDetail.observe(this, EventObserver {
            it.onSuccess { _, _, result ->
                orderDetailData = result

                // orderData is replaced before initData receives it, so the form shows the loaded
                // order, not any earlier draft.
                orderData = PlaceOrderHelper.getPlaceOrder(result)

                update = true

                requireView().findViewById<Group>(R.id.group_send).visibility =View.VISIBLE
                requireView().findViewById<UniversalSendContactsView>(R.id.send_view)
                    .mContactRight.visibility =View.GONE
                // The region line joins district, city and province with spaces, then appends the
                // resolved postal code with no separator, e.g. "D C P" followed directly by the
                // postal text.
                requireView().findViewById<UniversalSendContactsView>(R.id.send_view).updateViews(result.src_name, result.src_phone,
                    result.src_detail_address.toString(), "${result.src_district_name} ${result.src_city_name} ${result.src_province_name}"+ "${ExpressTextHelper.resolvePostalCode(result.src_postal_code)}")

                initData(orderData)
                getPriceFee()

                checkAirTransport()
                // The single key in this list is handed to checkCod exactly as it is written here.
                checkCod(listOf("APP_ORDER_UPDATE_3PL_DISABLE_COD_01"))
                checkIsland()

            }

        })
    }

    override fun initView() {
        // If both a common and a KA user are cached, the KA block runs second and its values win;
        // a null profile makes either block throw at the !! call.
        val commonUser = userCacheService.commonUser()
        if (commonUser != null) {
            twoDecimalCod = commonUser.profile!!.support_two_decimal_cod_enabled
            requireView().findViewById<LinearLayout>(R.id.llCod).visibility = if (commonUser.profile?.register_cod_enabled == true) View.VISIBLE else View.GONE
        }
        val kaUser = userCacheService.kaUser()
        if (kaUser != null) {
            twoDecimalCod = kaUser.profile!!.support_two_decimal_cod_enabled
            requireView().findViewById<LinearLayout>(R.id.llCod).visibility = if (kaUser.profile?.cod_enabled == true)View.VISIBLE else View.GONE
        }

        // With two-decimal COD, the field takes decimal input and is filtered to 2 digits after
        // the point; otherwise only whole numbers are allowed.
        if (twoDecimalCod){
            requireView().findViewById<ClearImageEditText>(R.id.codInput).inputType=InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL
            requireView().findViewById<ClearImageEditText>(R.id.codInput).filters = arrayOf<InputFilter>(
                DecimalDigitsInputFilter(2)
            )
        }else{
            requireView().findViewById<ClearImageEditText>(R.id.codInput).inputType=InputType.TYPE_CLASS_NUMBER
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun placeOrderData() {
        requireView().findViewById<TitleBar>(R.id.fill_title).tvTitle.text = getString(R.string.modify)
        // With no "parcelData" argument no request is made and the observer never fires; a value
        // of any other type fails the cast.
        arguments?.getSerializable("parcelData")?.apply {
            this as OrderListData
            orderViewModel.getOrderDetail(this.id)
        }
    }

}
