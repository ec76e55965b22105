/*
 * Shows the recommended box-shield dialog once OPD insurance data arrives and applies the user's
 * choice to the order fragment. Checking turns OPD insurance on and shows the fetched amount on
 * the opdInsurance tab; unchecking turns it off and clears the tab. When unchecked with
 * visibilitySwitch.flag at 1, it also reveals the second product-info group and wires its delete
 * icon to reset the product and declared-value fields. Both choices end in getPriceFee.
 */
package com.velmebex.express.placeorder

import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.core.widget.NestedScrollView
import com.velmebex.express.ph.R
import com.velmebex.utils.clickWithTrigger
import com.velmebex.widget.services.ServicesTabLayout
import format.util.getMoneyText

internal class ReBoxShieldDialogLambda(val owner: BasePlaceOrderFragment) : ((Int, String, OpdInsureData?) -> Unit) {
    override fun invoke(code: Int, message: String, data: OpdInsureData?) {
        // A new dialog per response; the callback closes over data, so the amount shown on
        // enabling comes from this response.
        var dialog = RecommendBoxShieldDialog()
        dialog.mCallback = object : RecommendBoxShieldDialog.PriceCallback {
            override fun callPrice(isChecked: Boolean) {
                if (isChecked) {
                    // The order form scrolls to its bottom.
                    owner.requireView().findViewById<NestedScrollView>(R.id.scroll_order).fullScroll(View.FOCUS_DOWN)
                    // Enabling keeps orderData, the tab's check state and its amount in step; null
                    // data or amount shows zero as money text.
                    owner.orderData.opd_insure_enabled = true
                    owner.requireView().findViewById<ServicesTabLayout>(R.id.opdInsurance).setCheck(true)
                    owner.requireView().findViewById<ServicesTabLayout>(R.id.opdInsurance).setAmount((data?.amount ?: 0L).getMoneyText().toString())
                } else {
                    // Disabling clears the flag, unchecks the tab and blanks its amount so no
                    // stale price stays on screen.
                    owner.orderData.opd_insure_enabled = false
                    owner.requireView().findViewById<ServicesTabLayout>(R.id.opdInsurance).setCheck(false)
                    owner.requireView().findViewById<ServicesTabLayout>(R.id.opdInsurance).setAmount("")

                    // Only when flag equals 1 does declining also expose the second product-info
                    // group.
                    if (owner.visibilitySwitch.flag == 1) {
                        owner.requireView().findViewById<NestedScrollView>(R.id.scroll_order).fullScroll(View.FOCUS_DOWN)
                        owner.requireView().findViewById<NestedScrollView>(R.id.scroll_order).fullScroll(View.FOCUS_DOWN)
                        owner.requireView().findViewById<Group>(R.id.group_info_2).visibility = View.VISIBLE
                        (owner.requireView().findViewById<ImageView>(R.id.product_del_2).clickWithTrigger {
                            owner.orderData.product_info = ""
                            owner.orderData.product_info_new = ""
                            owner.orderData.product_info_list = mutableListOf()
                            owner.orderData.product_cate = 0
                            owner.getProductCategories()
                            // The checkbox tag is blanked together with the data so the view
                            // matches the cleared product info.
                            owner.requireView().findViewById<View>(R.id.cb_product_info).tag = ""
                            owner.orderData.product_info_new_list = mutableListOf()
                            owner.requireView().findViewById<AppCompatTextView>(R.id.et_report_amount).text = ""
                            owner.requireView().findViewById<ConstraintLayout>(R.id.inf_and_declare_value).visibility = View.VISIBLE
                            // rlt_inf is made visible only when rltInfShow is set; otherwise its
                            // visibility is left unchanged.
                            if (owner.rltInfShow) {
                                owner.requireView().findViewById<RelativeLayout>(R.id.rlt_inf).visibility = View.VISIBLE
                            }
                            //关闭物品信息增值服务
                            owner.requireView().findViewById<ServicesTabLayout>(R.id.product_info).setCheck(false)
                            owner.requireView().findViewById<ServicesTabLayout>(R.id.product_info).setAmount("")
                            // Turning off the product-info service also drops the insurance price
                            // id and declared value from the order.
                            owner.orderData.insure_price_id = ""
                            owner.orderData.insure_declared_value = ""
                            //重新计算价格
                            owner.getPriceFee()
                        })
                    }
                }
                // Runs after either branch, so every choice reprices; the delete icon reprices
                // again later, only when tapped.
                owner.getPriceFee()
            }

        }
        // A null boxShieldMsg becomes an empty message and a missing amount becomes 0.
        dialog.setMsg(owner.boxShieldMsg ?: "", data?.amount
                ?: 0)
        // Uses the same "dialog_fragment" tag as PositiveClickLambda uses for the apply dialog.
        dialog.show(owner.childFragmentManager, "dialog_fragment")
    }

}
