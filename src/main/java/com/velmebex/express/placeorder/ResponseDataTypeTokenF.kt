/*
 * Subclasses Gson's TypeToken to capture ResponseData<*> as a runtime Type for Gson parsing.
 */
package com.velmebex.express.placeorder

import com.velmebex.core.net.ResponseData
import com.google.gson.reflect.TypeToken

internal class ResponseDataTypeTokenF : TypeToken<ResponseData<*>>()
