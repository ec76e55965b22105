/*
 * Captures ResponseData<out Any> as a runtime generic type for Gson.
 */
package com.velmebex.creditpay.repayment.repayment

import com.velmebex.core.net.ResponseData
import com.google.gson.reflect.TypeToken

class RepaymentCodeOverdue711Callback4Type2 : TypeToken<ResponseData<out Any>>()
