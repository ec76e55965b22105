/*
 * Gson type token for ResponseData<out Any>, tried when the first fails.
 */
package com.velmebex.common.coupon

import com.velmebex.core.net.ResponseData
import com.google.gson.reflect.TypeToken

class MoneyBalanceCallback1Type2 : TypeToken<ResponseData<out Any>>()
