/*
 * Gson type token for a ResponseData with any payload; ContinuationCallbackAlt falls back to it.
 */
package com.velmebex.core.image

import com.velmebex.core.net.ResponseData
import com.google.gson.reflect.TypeToken

class AltErrorTypeTokenFallback : TypeToken<ResponseData<out Any?>>()
