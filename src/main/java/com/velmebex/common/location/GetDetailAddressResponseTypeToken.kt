/*
 * Gson type token for ResponseData with a star-projected payload type.
 */
package com.velmebex.common.location

import com.velmebex.core.net.ResponseData

class GetDetailAddressResponseTypeToken : com.google.gson.reflect.TypeToken<ResponseData<*>>()
