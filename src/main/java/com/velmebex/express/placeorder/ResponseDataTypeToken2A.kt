/*
 * ErrorResponseCallback2 reads this first as its ResponseData error type.
 */
package com.velmebex.express.placeorder

import com.velmebex.core.net.ResponseData
import com.google.gson.reflect.TypeToken

class ResponseDataTypeToken2A : TypeToken<ResponseData<*>>()
