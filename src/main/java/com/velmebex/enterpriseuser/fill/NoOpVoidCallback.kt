/*
 * A parameterless callback with an empty body, for places that require one.
 */
package com.velmebex.enterpriseuser.fill

internal object NoOpVoidCallback : () -> Unit {
    override fun invoke() {}
}
