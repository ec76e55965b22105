package com.velmebex.express.parcel

import com.velmebex.core.net.ResponseData
import com.google.gson.reflect.TypeToken

/**
 * Gson recovers ResponseData<*> from this subclass's generic superclass at runtime.
 */
class ResponseDataTypeTokenTwo : TypeToken<ResponseData<*>>()
