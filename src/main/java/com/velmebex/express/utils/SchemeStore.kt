/*
 * Keeps a single scheme string in a private preferences file, with methods to save, read and clear
 * it. The companion also holds a URI constant and three name constants.
 */
package com.velmebex.express.utils

import android.content.Context
import android.content.SharedPreferences
import com.velmebex.core.app.ExpressApplication

class SchemeStore {

    /**
     * This is opened when the store is constructed, so ExpressApplication.instance() must already
     * be available at that point.
     */
    private val prefs: SharedPreferences =
        ExpressApplication.instance().getSharedPreferences(SCHEME_FILE, Context.MODE_PRIVATE)

    fun clear() {
        // commit writes synchronously, so the call blocks until the change is stored.
        prefs.edit().remove(SCHEME_KEY).commit()
    }

    /**
     * Returns null if nothing has been saved yet or after clear has run.
     */
    val scheme: String? get() {
        return prefs.getString(SCHEME_KEY, null)
    }

    fun saveScheme(scheme: String) {
        prefs.edit().putString(SCHEME_KEY, scheme).commit()
    }

    companion object {

        private const val SCHEME_KEY = "Scheme_key"
        private const val SCHEME_FILE = "Scheme_file"

        const val USER_URI = "velmebex://user"

        const val CARD_SEARCH = "cardsearch"

        const val PNO = "pno"

        const val DELIVERY = "delivery"
    }
}
