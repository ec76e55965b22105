/*
 * Captures ResponseData<out Any> as a runtime Type for Gson error parsing.
 */
package com.velmebex.common.coupon

import com.velmebex.core.net.ResponseData
import com.google.gson.reflect.TypeToken

class ImgCommonUploadCallback4Type1 : TypeToken<ResponseData<out Any>>()
