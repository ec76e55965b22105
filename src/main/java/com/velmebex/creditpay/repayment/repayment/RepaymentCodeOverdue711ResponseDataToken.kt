/*
 * Captures ResponseData<out Any> so Gson can deserialize envelopes generically.
 */
package com.velmebex.creditpay.repayment.repayment

import com.velmebex.core.net.ResponseData
import com.google.gson.reflect.TypeToken

class RepaymentCodeOverdue711ResponseDataToken : TypeToken<ResponseData<out Any>>()
