/*
 * A dialog callback that calls toSelfSetting on the host fragment's activity, then dismisses the
 * given dialog.
 */
package com.velmebex.common

import android.content.DialogInterface
import com.velmebex.utils.toSelfSetting

/**
 * 授权拒绝
 *
 */
internal class ReadMediaImagesDeniedSettings(private val fragment: HomeFragment) : Function1<DialogInterface, Unit> {
    override fun invoke(dialog: DialogInterface) {
        fragment._mActivity.toSelfSetting()
        dialog.dismiss()
    }
}
