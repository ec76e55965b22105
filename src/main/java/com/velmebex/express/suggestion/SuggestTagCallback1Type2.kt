/*
 * Fallback Gson type token for ResponseData with a wildcard payload, tried when Type1 fails.
 */
package com.velmebex.express.suggestion

import com.velmebex.core.net.ResponseData
import com.google.gson.reflect.TypeToken

class SuggestTagCallback1Type2 : TypeToken<ResponseData<*>>()
