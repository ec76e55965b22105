/*
 * Fallback ResponseData type that awaitX() uses when building ResponseData<F> throws.
 */
package com.velmebex.core.netx.call

import com.velmebex.core.net.ResponseData
import com.google.gson.reflect.TypeToken

class AwaitXResponseDataErrorType : TypeToken<ResponseData<*>?>(){}
