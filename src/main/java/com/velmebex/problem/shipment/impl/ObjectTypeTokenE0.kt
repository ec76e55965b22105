/*
 * Gson TypeToken subclass that keeps the type Any for reflective deserialization.
 */
package com.velmebex.problem.shipment.impl

import com.google.gson.reflect.TypeToken

class ObjectTypeTokenE0 : TypeToken<Any>()
