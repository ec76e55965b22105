/*
 * Gson TypeToken capturing ResponseData<*>, tried first when ContinuationCallback parses error
 * bodies.
 */
package com.velmebex.express.main

import com.velmebex.core.net.ResponseData
import com.google.gson.reflect.TypeToken

class ResponseDataTokenA : TypeToken<ResponseData<*>>()
