package com.velmebex.express.utils

import android.net.Uri
import android.os.Bundle

/**
 * Turns a link's query into a Bundle of strings.
 */
object QueryBundleParser {
    /**
     * "pno=TH01&v=2" gives {pno: "TH01", v: "2"}, values decoded. A name without "=" maps to "";
     * a later repeat of a name wins. A null or empty query gives null.
     */
    fun serialBundle(encodedQuery: String?): Bundle? {
        if (encodedQuery.isNullOrEmpty()) return null
        val bundle = Bundle()
        for (pair in encodedQuery.split('&')) {
            if (pair.isEmpty()) continue
            val index = pair.indexOf('=')
            val name = Uri.decode(if (index < 0) pair else pair.substring(0, index))
            val value = if (index < 0) "" else Uri.decode(pair.substring(index + 1))
            bundle.putString(name, value)
        }
        return bundle
    }
}
