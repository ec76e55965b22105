/*
 * Gson type token for ResponseData, the fallback for error bodies.
 */
package com.velmebex.express.invoice

import com.velmebex.core.net.ResponseData
import com.google.gson.reflect.TypeToken

class HomeSelectAllErrorToken2 : TypeToken<ResponseData<*>>()
