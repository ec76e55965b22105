/*
 * Fallback ResponseData<out Any?> token that SaveCertificationCallback4 reads only when Type1
 * throws.
 */
package com.velmebex.creditpay.authentication.credit

import com.velmebex.core.net.ResponseData
import com.google.gson.reflect.TypeToken

class SaveCertificationCallback4Type2 : TypeToken<ResponseData<out Any?>>()
