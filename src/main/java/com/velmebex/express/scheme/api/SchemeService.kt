package com.velmebex.express.scheme.api

import android.net.Uri
import android.os.Bundle

interface SchemeService {
    fun process(uri: Uri): Int
    fun process(bundle: Bundle): Int

    companion object {
        val SCHEME = "velmebex"
        val HOST = "fe"
        /**
         * Equals SCHEME + "://" + HOST + "/"; change them together.
         */
        val PREFIX = "velmebex://fe/"

        val FLM_SCHEME = "flashmoney"
        val FLM_HOST = "fm"
    }
}
