/*
 * ErrorResponseCallback4 tries this first when parsing error bodies.
 */
package com.velmebex.express.placeorder

import com.velmebex.core.net.ResponseData
import com.google.gson.reflect.TypeToken

class ResponseDataTypeToken4A : TypeToken<ResponseData<*>>()
