/*
 * Subclassing TypeToken captures ResponseData<*> as a runtime Type for Gson parsing.
 */
package com.velmebex.common.coupon

import com.velmebex.core.net.ResponseData
import com.google.gson.reflect.TypeToken

internal class CouponBalanceCallback1Token1 : TypeToken<ResponseData<*>>()
