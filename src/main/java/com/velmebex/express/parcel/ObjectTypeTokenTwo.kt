/*
 * A Gson type token with Any as its captured type argument.
 */
package com.velmebex.express.parcel

import com.google.gson.reflect.TypeToken

class ObjectTypeTokenTwo : TypeToken<Any>()
