/*
 * ErrorResponseCallback2 falls back to this type when 2A throws.
 */
package com.velmebex.express.placeorder

import com.velmebex.core.net.ResponseData
import com.google.gson.reflect.TypeToken

class ResponseDataTypeToken2B : TypeToken<ResponseData<*>>()
