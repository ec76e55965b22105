/*
 * Gson TypeToken capturing ResponseData<out Any> as a reusable runtime Type.
 */
package com.velmebex.common.coupon

import com.velmebex.core.net.ResponseData
import com.google.gson.reflect.TypeToken

class ImgCommonUploadType2 : TypeToken<ResponseData<out Any>>()
