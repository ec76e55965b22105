/*
 * Wraps a FirebaseCrashlytics instance so callers attach custom keys to crash reports through one
 * overloaded key method, each forwarding its pair unchanged.
 */
package app.crashlog

import com.google.firebase.crashlytics.FirebaseCrashlytics

class CrashKeys(private val crashlytics: FirebaseCrashlytics) {

    /**
     * Kotlin picks the overload by static type, so key("x", 1) records an Int.
     */
    fun key(key: String, value: Boolean) {
        crashlytics.setCustomKey(key, value)
    }

    fun key(key: String, value: Double) {
        crashlytics.setCustomKey(key, value)
    }

    fun key(key: String, value: Float) {
        crashlytics.setCustomKey(key, value)
    }

    fun key(key: String, value: Int) {
        crashlytics.setCustomKey(key, value)
    }

    fun key(key: String, value: Long) {
        crashlytics.setCustomKey(key, value)
    }

    fun key(key: String, value: String) {
        crashlytics.setCustomKey(key, value)
    }
}
