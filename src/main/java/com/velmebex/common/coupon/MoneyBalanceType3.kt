/*
 * TypeToken over Any, so Gson sees the raw Object type.
 */
package com.velmebex.common.coupon

import com.google.gson.reflect.TypeToken

class MoneyBalanceType3 : TypeToken<Any>()
