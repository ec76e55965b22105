/*
 * Captures ResponseData<Any> as a runtime Type for Gson, despite erasure.
 */
package com.velmebex.creditpay.authentication.credit

import com.velmebex.core.net.ResponseData
import com.google.gson.reflect.TypeToken

internal class IdCardBackOcrCallback1Type1: TypeToken<ResponseData<Any>>()
