/*
 * Another Gson type token for ResponseData<*>, with no type argument fixed.
 */
package com.velmebex.enterpriseuser.main

import com.velmebex.core.net.ResponseData
import com.google.gson.reflect.TypeToken

class ResponseTypeToken : TypeToken<ResponseData<*>>()
