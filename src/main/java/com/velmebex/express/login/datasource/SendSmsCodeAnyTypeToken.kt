/*
 * Subclasses Gson's TypeToken so the Any type is available at runtime.
 */
package com.velmebex.express.login.datasource

import com.google.gson.reflect.TypeToken

class SendSmsCodeAnyTypeToken : TypeToken<Any>()
