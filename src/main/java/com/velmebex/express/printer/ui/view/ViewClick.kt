/*
 * Click debouncing for any View: clickWithTrigger stores a delay in the view's tags and runs the
 * block only when the gap since the previous tap reaches that delay.
 */
package com.velmebex.express.printer.ui.view

import android.view.View

/**
 * 判断是否可以触发点击
 */
private fun <T : View> T.shouldTrigger(): Boolean {
    val currentTime = System.currentTimeMillis()
    val lastTime = triggerLastTime
    val gap = currentTime - lastTime
    val delay = triggerDelay
    val should = gap >= delay
    // Every tap is recorded, whether it passed or not, so rapid taps keep extending the wait.
    // Example: with a delay of 600, taps at 1000, 1400 and 1900 ms run only the first.
    triggerLastTime = currentTime
    return should
}



private fun <T : View> handleClick(
    thisView: T,
    block: (T) -> Unit,
    view: View?
) {
    if (thisView.shouldTrigger()) {
        block(view as T)
    }
}

fun <T : View> T.clickWithTrigger(time: Long = 600, block: (T) -> Unit) {
    // Without this call the stored delay is -1, so every tap would pass.
    triggerDelay = time
    setOnClickListener { view->
        handleClick(this, block, view)
    }
}

/**
 * 获取触发延时
 */
private var <T : View> T.triggerDelay: Long
    get() = if (getTag(1123461123) != null) getTag(1123461123) as Long else -1
    set(delay) {
        setTag(1123461123, delay)
    }

/**
 * 获取上次点击时间
 */
private var <T : View> T.triggerLastTime: Long
    get() = if (getTag(1123460103) != null) getTag(1123460103) as Long else 0
    set(triggerLastTime) {
        setTag(1123460103, triggerLastTime)
    }
