/*
 * Gson type token for ResponseData, tried first when parsing error bodies.
 */
package com.velmebex.express.invoice

import com.velmebex.core.net.ResponseData
import com.google.gson.reflect.TypeToken

class HomeGetListErrorToken1 : TypeToken<ResponseData<*>>()
