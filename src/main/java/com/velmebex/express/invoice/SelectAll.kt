/*
 * Mutable summary holding invoice amount, invoice count and the selected id set.
 */
package com.velmebex.express.invoice

data class SelectAll(
    var invoice_amount: Int,
    var invoice_num: Int,
    var ids: MutableSet<String>
)
