/*
 * Type token capturing ResponseData<*> via an anonymous TypeToken subclass for Gson.
 */
package com.velmebex.creditpay.authentication.credit

import com.velmebex.core.net.ResponseData
import com.google.gson.reflect.TypeToken

class SaveUrgentContactResponseDataType : TypeToken<ResponseData<*>>()
