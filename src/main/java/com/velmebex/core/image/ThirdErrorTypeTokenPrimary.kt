/*
 * Gson type token for a ResponseData with any payload type.
 */
package com.velmebex.core.image

import com.velmebex.core.net.ResponseData
import com.google.gson.reflect.TypeToken

class ThirdErrorTypeTokenPrimary : TypeToken<ResponseData<out Any?>>()
