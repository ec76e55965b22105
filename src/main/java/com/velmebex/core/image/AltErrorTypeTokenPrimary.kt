/*
 * Gson type token for a ResponseData with any payload; ContinuationCallbackAlt tries it first.
 */
package com.velmebex.core.image

import com.velmebex.core.net.ResponseData
import com.google.gson.reflect.TypeToken

class AltErrorTypeTokenPrimary : TypeToken<ResponseData<out Any?>>()
