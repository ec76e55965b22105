/*
 * Fallback ResponseData<out Any?> token, read by SaveContactsCallback4 only if Type1 throws.
 */
package com.velmebex.creditpay.authentication.credit

import com.velmebex.core.net.ResponseData
import com.google.gson.reflect.TypeToken

class SaveContactsCallback4Type2 : TypeToken<ResponseData<out Any?>>()
