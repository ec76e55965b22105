/*
 * Gson type token capturing ResponseData with an unknown payload type.
 */
package com.velmebex.express.invoice

import com.velmebex.core.net.ResponseData
import com.google.gson.reflect.TypeToken

class HomeGetListDataToken : TypeToken<ResponseData<*>>()
