/*
 * Forwards a string to SchemeService by parsing it into a Uri; the Int returned by process is
 * discarded.
 */
package com.velmebex.express.scheme

import android.content.Context
import android.net.Uri
import com.velmebex.creditpay.api.FcpScheme
import com.velmebex.express.scheme.api.SchemeService
import javax.inject.Inject

class FcpSchemeImpl @Inject constructor() : FcpScheme {

    @Inject
    lateinit var schemeService: SchemeService

    override fun openStr(data: String, context: Context) {
        // Exceptions from parsing or processing are printed and swallowed, not rethrown.
        try {
            val uri = Uri.parse(data)
            schemeService.process(uri)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
