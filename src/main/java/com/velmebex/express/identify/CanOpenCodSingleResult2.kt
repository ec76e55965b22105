/*
 * Gson type token capturing ResponseData with a star-projected payload type argument.
 */
package com.velmebex.express.identify

import com.velmebex.core.net.ResponseData
import com.google.gson.reflect.TypeToken

class CanOpenCodSingleResult2 : TypeToken<ResponseData<*>>()
