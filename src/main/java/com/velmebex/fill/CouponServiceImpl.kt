/*
 * Satisfies CouponCallback with a no-op: couponCallBack ignores the fragment and coupon view and
 * never calls callback, so no coupon string comes back.
 */
package com.velmebex.fill

import placeorder.callback.CouponCallback
import com.velmebex.express.coupon.CouponTabLayout
import com.velmebex.express.placeorder.ServiceAndChargeFragment
import javax.inject.Inject

class CouponServiceImpl @Inject constructor():CouponCallback {
    override fun couponCallBack(
        fragment: ServiceAndChargeFragment,
        couponView: CouponTabLayout,
        callback: (String) -> Unit
    ) {

    }
}
