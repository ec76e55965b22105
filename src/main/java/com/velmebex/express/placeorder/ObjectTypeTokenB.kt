/*
 * Subclassing Gson's TypeToken captures Any as a runtime Type.
 */
package com.velmebex.express.placeorder

import com.google.gson.reflect.TypeToken

class ObjectTypeTokenB : TypeToken<Any>()
