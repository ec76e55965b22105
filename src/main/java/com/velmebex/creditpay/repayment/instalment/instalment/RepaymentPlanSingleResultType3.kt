/*
 * Gson TypeToken for a bare nullable Any, without any ResponseData wrapper.
 */
package com.velmebex.creditpay.repayment.instalment.instalment

import com.google.gson.reflect.TypeToken

class RepaymentPlanSingleResultType3 : TypeToken<Any?>()
