/*
 * Contract for opening the email screen from a fragment or a Context, with optional arguments.
 */
package com.velmebex.express.email.api

import android.content.Context
import android.os.Bundle
import com.velmebex.core.fragment.TitledFragment

interface EmailApi {

    fun start(fragment: TitledFragment, args: Bundle? = null)

    fun start(context: Context, args: Bundle? = null)

    companion object {
        const val MODULE_NAME = "email"
    }
}
