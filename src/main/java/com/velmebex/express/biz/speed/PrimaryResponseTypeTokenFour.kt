/*
 * Gson type token whose captured type is ResponseData of any payload.
 */
package com.velmebex.express.biz.speed

import com.velmebex.core.net.ResponseData
import com.google.gson.reflect.TypeToken

class PrimaryResponseTypeTokenFour : TypeToken<ResponseData<*>>()
