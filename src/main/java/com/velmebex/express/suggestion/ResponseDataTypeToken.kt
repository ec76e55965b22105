/*
 * A Gson TypeToken subclass capturing ResponseData<out Any> for generic JSON parsing.
 */
package com.velmebex.express.suggestion

import com.velmebex.core.net.ResponseData
import com.google.gson.reflect.TypeToken

internal class ResponseDataTypeToken : TypeToken<ResponseData<out Any>>()
