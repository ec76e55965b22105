/*
 * ErrorResponseCallback4 falls back to this type when 4A throws.
 */
package com.velmebex.express.placeorder

import com.velmebex.core.net.ResponseData
import com.google.gson.reflect.TypeToken

class ResponseDataTypeToken4B : TypeToken<ResponseData<*>>()
