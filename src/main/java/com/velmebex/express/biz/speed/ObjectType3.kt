/*
 * Gson TypeToken subclass whose type property gives the Any type.
 */
package com.velmebex.express.biz.speed

import com.google.gson.reflect.TypeToken

class ObjectType3 : TypeToken<Any>()
