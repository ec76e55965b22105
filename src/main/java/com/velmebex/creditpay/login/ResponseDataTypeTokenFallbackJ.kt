/*
 * The ResponseData<out Any> Type that ContinuationCallbackJ reads only when its primary token
 * throws.
 */
package com.velmebex.creditpay.login

import com.velmebex.core.net.ResponseData
import com.google.gson.reflect.TypeToken

class ResponseDataTypeTokenFallbackJ : TypeToken<ResponseData<out Any>>() {}
