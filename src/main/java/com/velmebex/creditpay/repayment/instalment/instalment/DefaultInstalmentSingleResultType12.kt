/*
 * Fallback Gson token, nullable-payload ResponseData, used if the first token fails.
 */
package com.velmebex.creditpay.repayment.instalment.instalment

import com.velmebex.core.net.ResponseData
import com.google.gson.reflect.TypeToken

class DefaultInstalmentSingleResultType12 : TypeToken<ResponseData<out Any?>>()
