/*
 * Gson TypeToken capturing ResponseData with a nullable payload of any type.
 */
package com.velmebex.creditpay.repayment.instalment.instalment

import com.velmebex.core.net.ResponseData
import com.google.gson.reflect.TypeToken

class RepaymentPlanSingleResultType2 : TypeToken<ResponseData<out Any?>>()
