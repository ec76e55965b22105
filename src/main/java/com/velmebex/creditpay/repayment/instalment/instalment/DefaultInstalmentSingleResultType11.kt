/*
 * Gson token for ResponseData<out Any>, tried first when parsing error bodies.
 */
package com.velmebex.creditpay.repayment.instalment.instalment

import com.velmebex.core.net.ResponseData
import com.google.gson.reflect.TypeToken

class DefaultInstalmentSingleResultType11 : TypeToken<ResponseData<out Any>>()
