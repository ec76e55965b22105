/*
 * Another Gson type token capturing ResponseData<*> for deserializing responses.
 */
package com.velmebex.creditpay.repayment.repayment

import com.velmebex.core.net.ResponseData
import com.google.gson.reflect.TypeToken

class RepaymentCodeOverdue711Type2 : TypeToken<ResponseData<*>>()
