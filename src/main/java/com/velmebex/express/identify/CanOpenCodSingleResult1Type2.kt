/*
 * Gson type token for ResponseData with a star-projected payload, read through type.
 */
package com.velmebex.express.identify

import com.velmebex.core.net.ResponseData
import com.google.gson.reflect.TypeToken

class CanOpenCodSingleResult1Type2 : TypeToken<ResponseData<*>>()
