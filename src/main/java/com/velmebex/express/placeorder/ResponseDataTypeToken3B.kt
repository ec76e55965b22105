/*
 * ErrorResponseCallback3 falls back to this type when 3A throws.
 */
package com.velmebex.express.placeorder

import com.velmebex.core.net.ResponseData
import com.google.gson.reflect.TypeToken

class ResponseDataTypeToken3B : TypeToken<ResponseData<*>>()
