/*
 * Gson type token that captures ResponseData with a wildcard payload, used when decoding error
 * bodies.
 */
package com.velmebex.express.suggestion

import com.velmebex.core.net.ResponseData
import com.google.gson.reflect.TypeToken

class SuggestTagCallback1Type1 : TypeToken<ResponseData<*>>()
