/*
 * Fallback token that ContinuationCallbackFive uses when ResponseDataTypeTokenSix fails.
 */
package com.velmebex.express.parcel

import com.velmebex.core.net.ResponseData
import com.google.gson.reflect.TypeToken

class ResponseDataFallbackTypeTokenSix : TypeToken<ResponseData<*>>()
