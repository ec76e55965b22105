/*
 * Confirm action of the skip alert: asks the fragment's presenter to skip, passing the activity.
 */
package com.velmebex.identity.certification

import android.content.DialogInterface

internal class SkipDialogConfirmHandler(val fragment: IdCardFragment) : (DialogInterface) -> Unit {
    override fun invoke(dialog: DialogInterface) {
        fragment.presenter.skip(fragment._mActivity)
    }
}
