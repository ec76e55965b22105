/*
 * Gson type token subclass capturing ResponseData<*> for reading the type at runtime.
 */
package com.velmebex.express.login.datasource

import com.velmebex.core.net.ResponseData
import com.google.gson.reflect.TypeToken

internal class DisAgreeAgreementDataType : TypeToken<ResponseData<*>>()
