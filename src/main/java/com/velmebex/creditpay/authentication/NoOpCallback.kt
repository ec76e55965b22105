/*
 * Singleton no-argument callback whose invocation has no effect.
 */
package com.velmebex.creditpay.authentication

internal object NoOpCallback : () -> Unit {
	override fun invoke() {
		// Do nothing
	}
}
