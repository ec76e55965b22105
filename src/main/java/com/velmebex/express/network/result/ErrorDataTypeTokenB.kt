/*
 * The same ResponseData type token, used when parsing errors from the resend.
 */
package com.velmebex.express.network.result

import com.velmebex.core.net.ResponseData
import com.google.gson.reflect.TypeToken

class ErrorDataTypeTokenB : TypeToken<ResponseData<out Any>>()
