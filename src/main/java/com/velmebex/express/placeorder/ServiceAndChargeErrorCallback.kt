/*
 * Reacts to an error code and message from the service fragment's flow. It always shows the
 * message as a toast. For three known codes it clears the related choice on placeOrder, and for
 * OPD and insurance it calls getPriceFee again. Any other code only toasts.
 */
package com.velmebex.express.placeorder

import com.velmebex.express.coupon.CouponTabLayout
import com.velmebex.express.ph.R
import toast.ToastUtils

class ServiceAndChargeErrorCallback(
    private val serviceFragment: ServiceAndChargeFragment
) : (Int, String) -> Unit {
    override fun invoke(code: Int, msg: String) {
        ToastUtils.userToast(serviceFragment, msg)
        // Codes not listed here make no change beyond the toast.
        when (code) {
            // Promo code error
            990002 -> {
                // If placeOrder is null these writes are skipped, yet the coupon tab below is
                // still unticked and emptied.
                serviceFragment.placeOrder?.promo_code = null
                serviceFragment.requireView().findViewById<CouponTabLayout>(R.id.coupon)
                    .setCheck(false)
                serviceFragment.requireView().findViewById<CouponTabLayout>(R.id.coupon)
                    .setCouponCode("")
            }
            // OPD error
            552028 -> {
                // make opd false
                serviceFragment.placeOrder?.opd_insure_enabled = false
                // getPriceFee runs after the flag is cleared, so it sees the updated order.
                serviceFragment.getPriceFee()
            }
            // Normal Insurance error
            552027 -> {
                // make insurance false
                serviceFragment.placeOrder?.insured = false
                // The amount and declared value are zeroed along with the flag before fees are
                // requested again.
                serviceFragment.placeOrder?.insure_amount = 0
                serviceFragment.placeOrder?.insure_declare_value = 0L
                serviceFragment.getPriceFee()
            }
        }
    }
}
