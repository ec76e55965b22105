/*
 * Dialog action that calls toSelfSetting on the fragment's activity and then dismisses the dialog,
 * so requireActivity throws if the fragment is detached.
 */
package com.velmebex.common

import android.content.DialogInterface
import com.velmebex.utils.toSelfSetting

class WriteDeniedCallback(private val fragment:HomeFragment) :(DialogInterface) -> Unit{

    override fun invoke(it: DialogInterface) {
        fragment.requireActivity().toSelfSetting()
        it.dismiss()
    }
}
