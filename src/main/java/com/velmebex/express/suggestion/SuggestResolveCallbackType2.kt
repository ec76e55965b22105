/*
 * Gson TypeToken for nullable ResponseData, the fallback error-body type.
 */
package com.velmebex.express.suggestion

import com.velmebex.core.net.ResponseData
import com.google.gson.reflect.TypeToken

internal class SuggestResolveCallbackType2 : TypeToken<ResponseData<*>?>()
