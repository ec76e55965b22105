/*
 * A hook that gets the charge fragment, the coupon tab layout and a listener that receives the
 * selected tab's string.
 */
package placeorder.callback

import com.velmebex.express.coupon.CouponTabLayout
import com.velmebex.express.placeorder.ServiceAndChargeFragment

interface CouponCallback {
    fun couponCallBack(fragment: ServiceAndChargeFragment, viewGroup: CouponTabLayout, onTabSelectListener:(tab:String) -> Unit)
}
