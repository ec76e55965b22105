/*
 * Gson token that captures ResponseData<out Any?>, a response envelope with untyped data.
 */
package com.velmebex.creditpay.authentication.credit

import com.velmebex.core.net.ResponseData
import com.google.gson.reflect.TypeToken

class IdCardOcrResponseType : TypeToken<ResponseData<out Any?>>()
