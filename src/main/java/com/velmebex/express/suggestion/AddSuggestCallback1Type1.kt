/*
 * Gson TypeToken for ResponseData with any argument, tried first when decoding error bodies.
 */
package com.velmebex.express.suggestion

import com.velmebex.core.net.ResponseData
import com.google.gson.reflect.TypeToken

class AddSuggestCallback1Type1 : TypeToken<ResponseData<*>>()
