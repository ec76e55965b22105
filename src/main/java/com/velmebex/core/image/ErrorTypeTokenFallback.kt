/*
 * Gson type token for a ResponseData with any payload; ContinuationCallback falls back to it.
 */
package com.velmebex.core.image

import com.velmebex.core.net.ResponseData
import com.google.gson.reflect.TypeToken

class ErrorTypeTokenFallback : TypeToken<ResponseData<out Any?>>()
