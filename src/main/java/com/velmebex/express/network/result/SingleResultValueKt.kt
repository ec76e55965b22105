/*
 * Peeks the current event without marking it handled, so observers still get it; null when unset.
 */
package com.velmebex.express.network.result

import app.result.successValue

fun <T : Any> SingleResultLiveData<T>.successValue() = value?.peekContent()?.successValue()
