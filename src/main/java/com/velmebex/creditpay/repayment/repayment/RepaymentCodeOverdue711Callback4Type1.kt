/*
 * Captures ResponseData<out Any> as a runtime generic type for Gson parsing.
 */
package com.velmebex.creditpay.repayment.repayment

import com.velmebex.core.net.ResponseData
import com.google.gson.reflect.TypeToken

class RepaymentCodeOverdue711Callback4Type1 : TypeToken<ResponseData<out Any>>()
