/*
 * ErrorResponseCallback5 falls back to this type when 5A throws.
 */
package com.velmebex.express.placeorder

import com.velmebex.core.net.ResponseData
import com.google.gson.reflect.TypeToken

class ResponseDataTypeToken5B : TypeToken<ResponseData<*>>()
