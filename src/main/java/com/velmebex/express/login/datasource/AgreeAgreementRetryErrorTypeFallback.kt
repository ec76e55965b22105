/*
 * Backup ResponseData<*> type token, used only when the primary token cannot be built.
 */
package com.velmebex.express.login.datasource

import com.velmebex.core.net.ResponseData
import com.google.gson.reflect.TypeToken

internal class AgreeAgreementRetryErrorTypeFallback : TypeToken<ResponseData<*>>()
