/*
 * Gson type token capturing ResponseData<*> for deserializing response bodies.
 */
package com.velmebex.creditpay.repayment.repayment

import com.velmebex.core.net.ResponseData
import com.google.gson.reflect.TypeToken

class RepaymentCodeOverdueType : TypeToken<ResponseData<*>>()
