/*
 * Implements EmailApi by opening an EmailEditFragment from a calling TitledFragment and starting
 * it for a result.
 */
package com.velmebex.express.email.api.impl

import android.content.Context
import android.os.Bundle
import com.velmebex.core.fragment.TitledFragment
import com.velmebex.express.email.EmailEditFragment
import com.velmebex.express.email.api.EmailApi
import javax.inject.Inject

class EmailLauncherImpl @Inject constructor() : EmailApi {

    override fun start(context: Context, optionsCompat: Bundle?) {

    }

    override fun start(fragment: TitledFragment, optionsCompat: Bundle?) {
        val emailEditFragment = EmailEditFragment()
        // A null bundle leaves the new fragment without arguments; otherwise the bundle is set as
        // its arguments as it is.
        optionsCompat?.let {
            emailEditFragment.arguments = it
        }
        fragment.startForResult(emailEditFragment, 0)
    }

}
