/*
 * The same ResponseData<*> token, resolved only when the first token's type lookup throws.
 */
package com.velmebex.express.address

import com.velmebex.core.net.ResponseData
import com.google.gson.reflect.TypeToken

class ResponseDataTypeTokenB : TypeToken<ResponseData<*>>()
