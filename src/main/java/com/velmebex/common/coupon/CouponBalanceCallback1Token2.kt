/*
 * Captures ResponseData<*> as a runtime Type, used when the first token throws.
 */
package com.velmebex.common.coupon

import com.velmebex.core.net.ResponseData
import com.google.gson.reflect.TypeToken

internal class CouponBalanceCallback1Token2 : TypeToken<ResponseData<*>>()
