/*
 * Gson type token capturing ResponseData<*> as a reflective Type for parsing.
 */
package com.velmebex.problem.shipment.impl

import com.velmebex.core.net.ResponseData
import com.google.gson.reflect.TypeToken

class ResponseDataTypeFallback : TypeToken<ResponseData<*>>()
