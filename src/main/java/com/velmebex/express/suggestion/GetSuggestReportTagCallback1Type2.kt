/*
 * Gson TypeToken for ResponseData with any argument, the second choice for error parsing.
 */
package com.velmebex.express.suggestion

import com.velmebex.core.net.ResponseData
import com.google.gson.reflect.TypeToken

class GetSuggestReportTagCallback1Type2 : TypeToken<ResponseData<*>>()
