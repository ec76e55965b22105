/*
 * Gson type token for Any?, letting JSON be read as untyped values.
 */
package com.velmebex.problem.shipment.impl

import com.google.gson.reflect.TypeToken

class ObjectTypeAlt : TypeToken<Any?>()
