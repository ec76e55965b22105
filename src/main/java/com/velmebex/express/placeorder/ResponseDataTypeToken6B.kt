/*
 * ErrorResponseCallback6 falls back to this type when 6A throws.
 */
package com.velmebex.express.placeorder

import com.velmebex.core.net.ResponseData
import com.google.gson.reflect.TypeToken

class ResponseDataTypeToken6B : TypeToken<ResponseData<*>>()
