/*
 * Gson TypeToken subclass capturing ResponseData<*> for reflective Gson deserialization.
 */
package com.velmebex.express.main

import com.velmebex.core.net.ResponseData
import com.google.gson.reflect.TypeToken

class ResponseDataTokenC : TypeToken<ResponseData<*>>()
