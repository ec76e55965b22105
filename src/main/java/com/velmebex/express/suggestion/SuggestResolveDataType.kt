/*
 * Gson TypeToken whose captured type is nullable ResponseData, any payload.
 */
package com.velmebex.express.suggestion

import com.velmebex.core.net.ResponseData
import com.google.gson.reflect.TypeToken

internal class SuggestResolveDataType : TypeToken<ResponseData<*>?>()
