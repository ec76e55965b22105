/*
 * Subclasses Gson's TypeToken so its type property yields ResponseData with a wildcard argument.
 */
package com.velmebex.express.suggestion

import com.velmebex.core.net.ResponseData
import com.google.gson.reflect.TypeToken

class GetOssKeyResponseType : TypeToken<ResponseData<*>>()
