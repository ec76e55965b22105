/*
 * A second Gson token that captures the same ResponseData<out Any?> type.
 */
package com.velmebex.creditpay.authentication.credit

import com.velmebex.core.net.ResponseData
import com.google.gson.reflect.TypeToken

class SaveDeviceAppCallback1Type2 : TypeToken<ResponseData<out Any?>>()
