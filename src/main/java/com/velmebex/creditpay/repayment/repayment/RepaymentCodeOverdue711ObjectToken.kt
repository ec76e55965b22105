/*
 * Captures the plain Any type as a Gson TypeToken.
 */
package com.velmebex.creditpay.repayment.repayment

import com.google.gson.reflect.TypeToken

class RepaymentCodeOverdue711ObjectToken : TypeToken<Any>()
