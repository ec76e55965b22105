/*
 * Captures ResponseData<*> as a Gson type, visible only within this file.
 */
package com.velmebex.express.parcel

import com.velmebex.core.net.ResponseData
import com.google.gson.reflect.TypeToken

private class ParcelTypeToken : TypeToken<ResponseData<*>>()
