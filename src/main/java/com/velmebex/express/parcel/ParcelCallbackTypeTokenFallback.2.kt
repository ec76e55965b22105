package com.velmebex.express.parcel

import com.velmebex.core.net.ResponseData
import com.google.gson.reflect.TypeToken

/**
 * Same captured type as the primary; reached only if that throws.
 */
internal class ParcelCallbackTypeTokenFallback : TypeToken<ResponseData<*>>()
