/*
 * Gson type token for Any, which parses JSON into maps, lists and primitives.
 */
package com.velmebex.creditpay.repayment.repayment

import com.google.gson.reflect.TypeToken

class RepaymentCodeOverdueRawType : TypeToken<Any>()
