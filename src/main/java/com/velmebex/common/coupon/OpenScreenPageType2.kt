/*
 * Gson TypeToken subclass whose type is ResponseData with a star argument.
 */
package com.velmebex.common.coupon

import com.velmebex.core.net.ResponseData
import com.google.gson.reflect.TypeToken

class OpenScreenPageType2 : TypeToken<ResponseData<*>>()
