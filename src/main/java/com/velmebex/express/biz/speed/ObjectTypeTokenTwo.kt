/*
 * Captures the nullable Any? type as a Gson type token.
 */
package com.velmebex.express.biz.speed

import com.google.gson.reflect.TypeToken

class ObjectTypeTokenTwo : TypeToken<Any?>()
