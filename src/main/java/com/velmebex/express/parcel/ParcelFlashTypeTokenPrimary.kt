/*
 * Captures ResponseData<*> as the Gson type for parsing ParcelFlashCallback error bodies.
 */
package com.velmebex.express.parcel

import com.velmebex.core.net.ResponseData
import com.google.gson.reflect.TypeToken

internal class ParcelFlashTypeTokenPrimary : TypeToken<ResponseData<*>>()
