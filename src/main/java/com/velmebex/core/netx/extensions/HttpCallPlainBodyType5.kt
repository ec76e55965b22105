/*
 * Captures Any?; HttpCallResumeCallback1 falls back to it for error bodies.
 */
package com.velmebex.core.netx.extensions

import com.google.gson.reflect.TypeToken

class HttpCallPlainBodyType5 : TypeToken<Any?>()
