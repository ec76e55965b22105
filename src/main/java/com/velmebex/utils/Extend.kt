/*
 * Kotlin extension helpers for Android views and dialogs. They provide click handlers that drop
 * taps arriving too soon after the previous one, a field-by-field object comparison, a dismiss
 * that swallows errors, a clipboard copy callback and a jump to this app's system settings page.
 * The tap throttling keeps per-view state in two view tags: the delay, set by withTrigger or
 * clickWithTrigger, and the time of the last tap. isTriggerReady reads and updates both on each
 * event.
 */
package com.velmebex.utils

import android.app.Dialog
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import android.view.View
import com.velmebex.common.HomeLogReporter
import com.velmebex.express.ph.R
import com.velmebex.widget.copytext.CopyTextView
import com.hedgehog.ratingbar.RatingBar
import toast.userToast

/**
 * 设置view的OnClickListener，并将View传回
 */
fun <T : View> T.click(block: (T) -> Unit) =
    setOnClickListener { if (isTriggerReady()) block(it as T) }


/**
 * Throttles rating changes the same way as view clicks; the block receives the new rating instead
 * of the view.
 */
fun <T : RatingBar> T.clickWithTrigger(time: Long = 600, block: (Float) -> Unit) {
    triggerDelay = time
    setOnRatingChangeListener { RatingCount -> if (isTriggerReady()) block(RatingCount) }
}

/**
 * 对象拓展求差拓展方法
 */
fun <T : Any> T.compareObj(to: T?): Boolean {
    try {
        if (null == to) return false
        // Fields are paired by index in each class's declared-field array, so only fields declared
        // on the class itself are compared, not inherited ones. A null argument, a shorter field
        // array on to, or any reflection error gives false.
        val fields = javaClass.declaredFields
        val firstFields = to.javaClass.declaredFields
        for (i in 0 until fields.size) {
            fields[i].isAccessible = true
            firstFields[i].isAccessible = true
            if (fields[i].get(this) != firstFields[i].get(to)) {
                return false
            }
        }
        return true
    } catch (exception: Exception) {
        return false
    }
}


/**
 * Dismisses only a dialog that is showing; anything dismiss throws is printed and swallowed.
 */
fun Dialog.safeDismiss() {
    try {
        if (this.isShowing) {
            this.dismiss()
        }
    } catch (e: Exception) {
        e.printStackTrace()
    }
}

/**
 * Installs a copy callback that puts copyText on the clipboard as plain text, reports the copy
 * event and shows a success toast.
 */
fun CopyTextView.setDefCopyAfter(copyText: String) = setCopyCallback {
    (context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).setPrimaryClip(
        ClipData.newPlainText(
            "copy text",
            copyText
        )
    )
    HomeLogReporter.report("A0001_copybtn_click")
    userToast(context, context.getString(R.string.copy_success))
}

/**
 * FLAG_ACTIVITY_NEW_TASK lets this start from a non-Activity context. The Context extension below
 * forwards here under its own JVM name, since both would otherwise compile to the same static
 * method.
 */
fun toSelfSetting(context: Context) {
    val intent = Intent()
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
    intent.data = Uri.fromParts("package", context.packageName, null)
    context.startActivity(intent)
}

/** The same, on the context itself (the permission dialogs call it so). */
@JvmName("toSelfSettingOn")
fun Context.toSelfSetting() = toSelfSetting(this)

private fun <T : View> T.isTriggerReady(): Boolean {
    val currentTime = System.currentTimeMillis()
    var lastClickTime = triggerLastTime
    //当前时间 - 上次点击 >= 延迟
    val ready = (currentTime - lastClickTime) >= triggerDelay
    // The time is stored even when the tap is rejected, so rapid taps keep pushing the window out.
    // With a 600 ms delay and taps at 1000, 1400 and 1900 ms, only the first passes, because the
    // gaps of 400 and 500 are both under 600.
    triggerLastTime = currentTime//记录点击时间
    // 如果小于 返回false，大于返回true
    return ready
}


private var <T : View> T.triggerLastTime: Long
    get() = if (getTag(1123460103) != null) getTag(1123460103) as Long else 0
    set(value) {
        setTag(1123460103, value)
    }

/**
 * A view with no delay set reads -1, so every tap passes; click only throttles after withTrigger
 * has set a delay.
 */
private var <T : View> T.triggerDelay: Long
    get() = if (getTag(1123461123) != null) getTag(1123461123) as Long else -1
    set(value) {
        setTag(1123461123, value)
    }

/**
 * Only stores the delay and returns the view for chaining; the delay takes effect through the
 * check in click.
 */
fun <T : View> T.withTrigger(delay: Long = 600): T {
    triggerDelay = delay
    return this
}

fun <T : View> T.clickWithTrigger(time: Long = 600, block: (T) -> Unit) {
    triggerDelay = time
    setOnClickListener { if (isTriggerReady()) block(it as T) }
}

/** The same, called with the view as first argument (the record lists' form). */
@JvmName("setDefCopyAfterOf")
fun setDefCopyAfter(view: CopyTextView, copyText: String) = view.setDefCopyAfter(copyText)
