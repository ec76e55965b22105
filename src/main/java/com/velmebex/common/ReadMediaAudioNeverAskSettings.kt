/*
 * On click, it runs toSelfSetting on the fragment's activity and afterwards closes the dialog that
 * was passed in.
 */
package com.velmebex.common

import android.content.DialogInterface
import com.velmebex.utils.toSelfSetting

/**
 * 授权拒绝
 *
 */
internal class ReadMediaAudioNeverAskSettings(private val fragment: HomeFragment) : Function1<DialogInterface, Unit> {
    override fun invoke(dialog: DialogInterface) {
        fragment._mActivity.toSelfSetting()
        dialog.dismiss()
    }
}
