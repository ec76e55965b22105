/*
 * Gson type token for Any; Gson then yields maps, lists and primitives.
 */
package com.velmebex.creditpay.repayment.repayment

import com.google.gson.reflect.TypeToken

class RepaymentCode711RawType : TypeToken<Any>()
