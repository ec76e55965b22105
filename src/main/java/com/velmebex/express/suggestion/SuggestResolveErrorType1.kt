/*
 * Gson TypeToken for nullable ResponseData, first choice for error bodies.
 */
package com.velmebex.express.suggestion

import com.velmebex.core.net.ResponseData
import com.google.gson.reflect.TypeToken

internal class SuggestResolveErrorType1 : TypeToken<ResponseData<*>?>()
