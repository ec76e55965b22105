/*
 * Gson type token for a ResponseData whose payload type is unconstrained.
 */
package com.velmebex.express.address

import com.velmebex.core.net.ResponseData
import com.google.gson.reflect.TypeToken

class FallbackErrorTypeToken : TypeToken<ResponseData<*>>()
