/*
 * ErrorResponseCallback3 tries this first when parsing error bodies.
 */
package com.velmebex.express.placeorder

import com.velmebex.core.net.ResponseData
import com.google.gson.reflect.TypeToken

class ResponseDataTypeToken3A : TypeToken<ResponseData<*>>()
