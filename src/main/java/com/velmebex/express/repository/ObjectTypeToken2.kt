/*
 * Captures Any as a runtime Type through Gson's TypeToken subclass mechanism.
 */
package com.velmebex.express.repository

import com.google.gson.reflect.TypeToken

class ObjectTypeToken2 : TypeToken<Any>()
