/*
 * It invokes toSelfSetting on the fragment's activity and then dismisses the dialog it receives as
 * an argument.
 */
package com.velmebex.common

import android.content.DialogInterface
import com.velmebex.utils.toSelfSetting

/**
 * 授权拒绝
 *
 */
internal class ReadMediaImagesNeverAskSettings(private val fragment: HomeFragment) : Function1<DialogInterface, Unit> {
    override fun invoke(dialog: DialogInterface) {
        fragment._mActivity.toSelfSetting()
        dialog.dismiss()
    }
}
