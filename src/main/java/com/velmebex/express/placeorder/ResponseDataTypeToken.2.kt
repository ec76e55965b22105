package com.velmebex.express.placeorder

import com.velmebex.core.net.ResponseData
import com.google.gson.reflect.TypeToken

/**
 * A subclass, so Gson reads ResponseData<*> from its generic superclass.
 */
internal class ResponseDataTypeToken : TypeToken<ResponseData<*>>()
