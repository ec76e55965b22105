/*
 * Handles a list of return items by taking the first entry whose activity_name is
 * add_service_recommend as the fragment's recommendation. Its show_condition decides whether the
 * insured and OPD insurance service tabs are shown, and when a service is unsupported the matching
 * orderData fields and tab state are reset. If the fragment still allows a recommendation, it
 * either opens RecommendInsuranceDialog (recommend_type 1) or requests an OPD insurance offer from
 * the view model (recommend_type 2). Either way mShowRecommend is cleared, so the offer is made
 * once. Both the matching path and the no-match path end by calling getPriceFee.
 */
package com.velmebex.express.placeorder

import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.ScrollView
import android.widget.TextView
import androidx.constraintlayout.widget.Group
import androidx.core.widget.NestedScrollView
import com.velmebex.express.ph.R
import com.velmebex.express.utils.getNumNormal
import com.velmebex.utils.clickWithTrigger
import com.velmebex.widget.services.ServicesTabLayout
import format.util.getMoneyText
import org.jetbrains.anko.alert
import app.prefs.ProfileStore

internal class ReturnItemsCallback internal constructor(
    private val fragment: BasePlaceOrderFragment
) : (Int, String, List<HappyReturnItems>) -> Unit {

    override fun invoke(code: Int, msg: String, result: List<HappyReturnItems>) {
        // Reset first, so a response with no matching entry also drops a recommendation kept from
        // an earlier response.
        fragment.mRecommendItems = null
        val listFilter = result.filter { it.activity_name == "add_service_recommend" }
        if (listFilter.isNotEmpty()) {
            // Only the first match is used; later matches are ignored.
            fragment.mRecommendItems = listFilter[0]
        }

        if (fragment.mRecommendItems != null) {
            // The insured tab is shown only when settlement_type is not 2, support_insured is true
            // and the type id is not 11. For example, type id 11 hides it even when insurance is
            // supported.
            fragment.mRecommendItems?.let { returnItems ->
                fragment.requireView().findViewById<ServicesTabLayout>(R.id.serviceInsured)?.visibility = if (
                    (fragment.orderData.settlement_type != 2 && returnItems.show_condition.support_insured == true) &&
                    (fragment.orderData.mTypeData?.id != 11L)
                ) View.VISIBLE else View.GONE

                // OPD insurance has no type-id check, only the settlement type and
                // support_opd_insure.
                fragment.requireView().findViewById<ServicesTabLayout>(R.id.opdInsurance)?.visibility = if (
                    fragment.orderData.settlement_type != 2 &&
                    returnItems.show_condition.support_opd_insure == true
                ) View.VISIBLE else View.GONE

                // This reads back the visibilities set just above, so the select_service heading
                // is shown only while at least one of the two tabs is visible.
                if (
                    fragment.requireView().findViewById<ServicesTabLayout>(R.id.serviceInsured)?.visibility == View.VISIBLE ||
                    fragment.requireView().findViewById<ServicesTabLayout>(R.id.opdInsurance)?.visibility == View.VISIBLE
                ) {
                    fragment.requireView().findViewById<TextView>(R.id.select_service).visibility = View.VISIBLE
                } else {
                    fragment.requireView().findViewById<TextView>(R.id.select_service).visibility = View.GONE
                }

                // The empty branch leaves insurance as it is when it is supported; every other
                // case clears it below.
                if (returnItems.show_condition.support_insured == true &&
                    fragment.orderData.mTypeData?.id != 11L
                ) {

                } else {
                    // The alert appears only when insurance was already chosen and the type id is
                    // 11. Other unsupported cases are cleared without telling the user.
                    if (fragment.orderData.insured && fragment.orderData.mTypeData?.id == 11L) {
                        fragment.requireActivity().alert {
                            val strTh = fragment.getString(R.string.ffruit_not_support_lash_care)
                            title = strTh

                            val strThTips = fragment.getString(R.string.for_you_cancel_flash_care)
                            message = strThTips

                            val strThConfirm = fragment.getString(R.string.i_know)
                            positiveButton(strThConfirm) { }
                        }.show()
                    }

                    // Clear the order's insurance fields and the tab's check, params and amount,
                    // so the order and the tab both show insurance as off.
                    fragment.orderData.insured = false
                    fragment.orderData.insure_declare_value = 0
                    fragment.orderData.insure_amount = 0
                    fragment.orderData.support_insured = false
                    fragment.requireView().findViewById<ServicesTabLayout>(R.id.serviceInsured).setCheck(false)
                    fragment.requireView().findViewById<ServicesTabLayout>(R.id.serviceInsured).setParams(0, 0)
                    fragment.apply?.clearStatus()

                    fragment.requireView().findViewById<ServicesTabLayout>(R.id.serviceInsured).setAmount("")
                }

                // A false or null support_opd_insure turns OPD insurance off in both the order and
                // its tab.
                if (returnItems.show_condition.support_opd_insure != true) {
                    fragment.orderData.support_opd_insure = false
                    fragment.orderData.opd_insure_enabled = false
                    fragment.requireView().findViewById<ServicesTabLayout>(R.id.opdInsurance).setCheck(false)

                    fragment.requireView().findViewById<ServicesTabLayout>(R.id.opdInsurance).setAmount("")
                }

                // Each branch clears mShowRecommend only when it actually makes an offer, so a
                // skipped recommendation can still be shown on a later response.
                if (fragment.mShowRecommend) {
                    if (returnItems.show_condition.recommend_type == 1) {
                        // No dialog is shown if insurance is already checked or the type id is 11.
                        if (!fragment.requireView().findViewById<ServicesTabLayout>(R.id.serviceInsured).isChecked &&
                            fragment.orderData.mTypeData?.id != 11L
                        ) {
                            fragment.mShowRecommend = false
                            val recommendDialog = RecommendInsuranceDialog()
                            recommendDialog.mCallback = object : RecommendInsuranceDialog.PriceCallback {
                                // When bool is true, the dialog's insurance and declared values
                                // are applied to the order and the tab. Otherwise the insurance is
                                // cleared.
                                override fun callPrice(bool: Boolean, insuranceValue: Int?, declaredValue: Int?) {
                                    if (bool) {
                                        fragment.requireView().findViewById<NestedScrollView>(R.id.scroll_order).fullScroll(ScrollView.FOCUS_DOWN)
                                        fragment.orderData.insured = true
                                        fragment.orderData.insure_declare_value = declaredValue?.toLong()
                                        fragment.orderData.insure_amount = insuranceValue
                                        fragment.requireView().findViewById<ServicesTabLayout>(R.id.serviceInsured).setParams(insuranceValue, declaredValue?.toLong())

                                        // A null or zero insuranceValue shows no amount and leaves
                                        // the tab unchecked; a null declaredValue is shown as 0.
                                        if (insuranceValue != null && insuranceValue != 0) {
                                            fragment.requireView().findViewById<ServicesTabLayout>(R.id.serviceInsured).setAmount(getMoneyText(insuranceValue).toString(), getMoneyText(declaredValue ?: 0).toString())
                                        } else {
                                            fragment.requireView().findViewById<ServicesTabLayout>(R.id.serviceInsured).setAmount("")
                                        }
                                        fragment.requireView().findViewById<ServicesTabLayout>(R.id.serviceInsured).setCheck(if (insuranceValue != null && insuranceValue != 0) true else false)
                                        fragment.apply?.dismiss()
                                    } else {
                                        // With flag 1, an info banner shows the largest insurable
                                        // amount, taken from the max_insure profile value.
                                        if (fragment.visibilitySwitch.flag == 1) {
                                            fragment.requireView().findViewById<NestedScrollView>(R.id.scroll_order).fullScroll(ScrollView.FOCUS_DOWN)
                                            val maxInsures = ProfileStore.getCustomAppProfile("max_insure")
                                            // An empty max_insure falls back to 50000000. A
                                            // non-numeric value makes toLong throw
                                            // NumberFormatException.
                                            val maxAmount = if (!TextUtils.isEmpty(maxInsures)) maxInsures.toLong() else 50000000L

                                            val amount = getNumNormal(maxAmount)
                                            fragment.requireView().findViewById<Group>(R.id.group_info).visibility = View.VISIBLE
                                            fragment.requireView().findViewById<TextView>(R.id.info_msg).text = String.format(recommendDialog.getString(R.string.flash_care_th_tips), amount)

                                            // The delete icon hides the banner again.
                                            fragment.requireView().findViewById<ImageView>(R.id.product_del).clickWithTrigger {
                                                fragment.requireView().findViewById<Group>(R.id.group_info).visibility = View.GONE
                                            }

                                        }
                                        // With or without the banner, declining resets insurance
                                        // the same way as the unsupported case above.
                                        fragment.orderData.insured = false
                                        fragment.orderData.insure_declare_value = 0
                                        fragment.orderData.insure_amount = 0
                                        fragment.requireView().findViewById<ServicesTabLayout>(R.id.serviceInsured).setCheck(false)
                                        fragment.requireView().findViewById<ServicesTabLayout>(R.id.serviceInsured).setParams(0, 0)
                                        fragment.apply?.clearStatus()

                                        fragment.requireView().findViewById<ServicesTabLayout>(R.id.serviceInsured).setAmount("")
                                    }
                                    // The dialog answers after invoke has already called
                                    // getPriceFee, so the price must be fetched again here.
                                    fragment.getPriceFee()
                                }
                            }
                            // The dialog's text comes from the item's prompt_message.
                            recommendDialog.msg = returnItems.prompt_message
                            recommendDialog.show(fragment.childFragmentManager, "dialog_fragment")
                        }
                    } else if (returnItems.show_condition.recommend_type == 2) {
                        if (!fragment.requireView().findViewById<ServicesTabLayout>(R.id.opdInsurance).isChecked) {
                            fragment.mShowRecommend = false
                            fragment.mOpdPromptMessage = returnItems.prompt_message
                            // The weight is multiplied by 1000 and rounded, so 2.5 becomes 2500.
                            fragment.orderViewModel.opdInsure(OpdInsureBody(Math.round(fragment.orderData.mWeightValue * 1000)))
                        }
                    }
                }
                // Reprice once the tabs and order fields match the new conditions.
                fragment.getPriceFee()
            }
        } else {
            // With no matching item, the tabs are left as they are and the price is fetched again.
            fragment.getPriceFee()
        }
    }

}
