/*
 * Gson type token for a ResponseData with any payload; ContinuationCallback tries it first.
 */
package com.velmebex.core.image

import com.velmebex.core.net.ResponseData
import com.google.gson.reflect.TypeToken

class ErrorTypeTokenPrimary : TypeToken<ResponseData<out Any?>>()
