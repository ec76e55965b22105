package com.velmebex.creditpay.authentication.credit

import com.velmebex.core.net.ResponseData
import com.google.gson.reflect.TypeToken

/**
 * Subclassing TypeToken lets Gson read ResponseData's generic argument at runtime.
 */
class VerifyLivingBodyResponseType5 : TypeToken<ResponseData<out Any>>()
