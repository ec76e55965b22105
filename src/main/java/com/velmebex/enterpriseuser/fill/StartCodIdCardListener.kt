/*
 * Dialog handler that opens UserShellActivity from the fragment's activity. It names
 * IdCardFragment by its canonical class name and passes a params bundle of three flags.
 */
package com.velmebex.enterpriseuser.fill

import android.content.DialogInterface
import android.os.Bundle
import com.velmebex.express.base.ui.UserShellActivity
import com.velmebex.identity.certification.IdCardFragment
import org.jetbrains.anko.startActivity

internal class StartCodIdCardListener(private val fragment: BaseFillFragment) : (DialogInterface) -> Unit {
    override fun invoke(it: DialogInterface) {
        fragment._mActivity.startActivity<UserShellActivity>(
            "fragment_class_name" to IdCardFragment::class.java.canonicalName,
            "params" to Bundle().apply {
                putBoolean("show_right_text_skip", false)
                putInt("show_input", 1)
                putBoolean("open_cod_flag", true)
            }
        )
    }

}
