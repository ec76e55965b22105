/*
 * Same ResponseData token, built only when constructing the first throws.
 */
package com.velmebex.common.coupon

import com.velmebex.core.net.ResponseData
import com.google.gson.reflect.TypeToken

class MoneyBalanceCallback4ErrorTypeB : TypeToken<ResponseData<*>>()
