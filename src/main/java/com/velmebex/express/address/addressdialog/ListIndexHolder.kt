/*
 * Holds three list indexes as process-wide mutable state, each starting at
 * ThreeListItemSelector.INDEX_INVALID.
 */
package com.velmebex.express.address.addressdialog

object ListIndexHolder {
var firstListIndex = ThreeListItemSelector.INDEX_INVALID
var secondListIndex = ThreeListItemSelector.INDEX_INVALID
var thirdListIndex = ThreeListItemSelector.INDEX_INVALID
}
