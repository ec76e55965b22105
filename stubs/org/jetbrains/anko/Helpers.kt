// Stand-in for Anko commons' small view and context helpers (org.jetbrains.anko, not served by any
// registry here): find, px2dip, sp and toast.
package org.jetbrains.anko

import android.content.Context
import android.view.View
import android.widget.Toast

@Suppress("UNCHECKED_CAST")
inline fun <reified T : View> View.find(id: Int): T = findViewById<View>(id) as T

fun Context.px2dip(px: Int): Float = px.toFloat() / resources.displayMetrics.density

@Suppress("DEPRECATION")
fun Context.sp(value: Int): Int = (value * resources.displayMetrics.scaledDensity).toInt()

fun Context.toast(message: CharSequence): Toast =
    Toast.makeText(this, message, Toast.LENGTH_SHORT).apply { show() }

fun Context.toast(message: Int): Toast =
    Toast.makeText(this, message, Toast.LENGTH_SHORT).apply { show() }
