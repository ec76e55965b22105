/*
 * A TypeToken subclass whose captured type is ResponseData<*>, for Gson parsing.
 */
package com.velmebex.core.image

import com.velmebex.core.net.ResponseData
import com.google.gson.reflect.TypeToken

class ResponseDataTypeToken3 : TypeToken<ResponseData<*>>()
