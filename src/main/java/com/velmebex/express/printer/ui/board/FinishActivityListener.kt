/*
 * Dialog callback that finishes the parent fragment's _mActivity, ignoring which dialog triggered
 * it.
 */
package com.velmebex.express.printer.ui.board

import android.content.DialogInterface

/**
 * 结束Activity监听器
 *
 * @param fragment 父级Fragment
 */
internal class FinishActivityListener(private val fragment: PrintBoardFragment) :
    (DialogInterface) -> Unit {
    override fun invoke(dialog: DialogInterface) {
        fragment._mActivity.finish()
    }
}
