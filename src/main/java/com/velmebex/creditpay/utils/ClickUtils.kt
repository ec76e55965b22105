/*
 * Throttles view click and rating callbacks, and adds reflective field comparison and guarded
 * dialog dismissal; delays and last-fire times live in view tags read by isTriggerReady.
 */
package com.velmebex.creditpay.utils

import android.app.Dialog
import android.view.View
import com.hedgehog.ratingbar.RatingBar

/**
 * Unless withTrigger stored a delay, the limit is -1 and every tap runs.
 */
fun <T: View> T.click(block: (T) -> Unit) = setOnClickListener { if (isTriggerReady()) { block(it as T) } }

fun <T: RatingBar> T.clickWithTrigger(time: Long = 600, block: (Float) -> Unit) {
    setTriggerDelay(time)
    setOnRatingChangeListener { if (isTriggerReady()) { block(it) } }
}

fun <T: View> T.clickWithTrigger(time: Long = 600, block: (T) -> Unit) {
    setTriggerDelay(time)
    setOnClickListener { if (isTriggerReady()) { block(it as T) } }
}

fun <T: View> T.withTrigger(delay: Long = 600): T {
    setTriggerDelay(delay)
    return this
}

// View tag keys: 1123461123 holds the trigger delay, 1123460103 the last trigger time
private fun <T: View> T.setTriggerDelay(delay: Long)  {
    setTag(1123461123, delay)
}

private fun <T: View> T.setTriggerLastTime(lastTime: Long) {
    setTag(1123460103, lastTime)
}

private fun <T: View> T.getTriggerDelay() = (getTag(1123461123) ?: -1L) as Long

private fun <T: View> T.getTriggerLastTime() = (getTag(1123460103) ?: 0L) as Long

/**
 * The time is saved even on rejected calls: with delay 600, taps at 1000, 1400 and 1900 run only
 * the first, each gap measured from the previous tap.
 */
private fun <T: View> T.isTriggerReady() = System.currentTimeMillis().let {
    (it - getTriggerLastTime() >= getTriggerDelay()).also { _ -> setTriggerLastTime(it) }
}

/**
 * Pairs declared fields by index using equals; null, a mismatch or a reflection error such as
 * fewer fields on the other object gives false.
 */
fun <T : Any> T.compareObj(to: T?): Boolean {
    return if (to == null) {
        false
    } else {
        try {
            val fields = this::class.java.declaredFields
            val fieldsT = to::class.java.declaredFields
            fields.forEachIndexed { index, field ->
                field.isAccessible = true
                fieldsT[index].isAccessible = true
                if (fields[index].get(this) != fieldsT[index].get(to)) {
                    return false
                }
            }
            true
        } catch (e: Exception) {
            false
        }
    }
}

fun Dialog.safeDismiss(){
    try {
        if (isShowing)dismiss() }catch (e:Exception) {
        e.printStackTrace()
    }

}
