/*
 * Another named Gson TypeToken subclass capturing the type Any.
 */
package com.velmebex.express.repository

import com.google.gson.reflect.TypeToken

class ObjectTypeTokenS : TypeToken<Any>()
