/*
 * Implements the web view's scroll callbacks with empty bodies, so attaching it does nothing on
 * scroll, top or end events.
 */
package com.velmebex.express.main.ui

import com.velmebex.express.web.ScrollWebView

class ScrollListener : ScrollWebView.OnScrollChangedListener {
    override fun onPageTop(l: Int, t: Int, oldX: Int, oldY: Int) {

    }

    override fun onScrollChanged(dx: Int, dy: Int, oldX: Int, oldY: Int) {

    }

    override fun onPageEnd(l: Int, t: Int, oldX: Int, oldY: Int) {

    }

}
