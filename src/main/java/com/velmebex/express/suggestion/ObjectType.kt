/*
 * Gson type token whose anonymous subclass captures Any as the target type.
 */
package com.velmebex.express.suggestion

import com.google.gson.reflect.TypeToken

class ObjectType : TypeToken<Any>()
