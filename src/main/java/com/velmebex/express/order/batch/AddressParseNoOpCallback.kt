/*
 * A callback that takes three nullable strings and ignores all of them.
 */
package com.velmebex.express.order.batch

internal object AddressParseNoOpCallback : (String?, String?, String?) -> Unit {
  override fun invoke(tel: String?,name: String?,addr: String?) {}
}
