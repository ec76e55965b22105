/*
 * Subclassing TypeToken captures Any as a runtime Type for Gson.
 */
package com.velmebex.express.main.datasource

import com.google.gson.reflect.TypeToken

class ObjectType: TypeToken<Any>()
