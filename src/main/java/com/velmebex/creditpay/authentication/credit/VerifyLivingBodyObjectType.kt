package com.velmebex.creditpay.authentication.credit

import com.google.gson.reflect.TypeToken

/**
 * TypeToken for plain Any; internal limits it to this module.
 */
internal class VerifyLivingBodyObjectType: TypeToken<Any>()
