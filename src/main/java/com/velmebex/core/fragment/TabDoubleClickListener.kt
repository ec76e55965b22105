/*
 * Defines a single-method callback for reacting to a tab's double click.
 */
package com.velmebex.core.fragment

interface TabDoubleClickListener {
    /**
     * It takes no arguments and returns nothing, so it does not say which tab was clicked.
     */
    fun onTabDoubleClick()
}
