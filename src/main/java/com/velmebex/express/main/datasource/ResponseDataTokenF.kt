/*
 * Subclassing Gson's TypeToken makes its type return ResponseData with any argument.
 */
package com.velmebex.express.main.datasource

import com.velmebex.core.net.ResponseData

class ResponseDataTokenF : com.google.gson.reflect.TypeToken<ResponseData<*>>()
