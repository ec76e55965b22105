/*
 * Gson TypeToken for nullable ResponseData, second choice for error bodies.
 */
package com.velmebex.express.suggestion

import com.velmebex.core.net.ResponseData
import com.google.gson.reflect.TypeToken

internal class SuggestResolveErrorType2 : TypeToken<ResponseData<*>?>()
