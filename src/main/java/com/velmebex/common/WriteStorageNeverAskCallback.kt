/*
 * Calls toSelfSetting on the fragment's activity and then dismisses the dialog, so requireActivity
 * throws if the fragment has no activity.
 */
package com.velmebex.common

import android.content.DialogInterface
import com.velmebex.utils.toSelfSetting

class WriteStorageNeverAskCallback(private val fragment: HomeFragment):(DialogInterface) -> Unit{

     override fun invoke(i:DialogInterface) {
         fragment.requireActivity().toSelfSetting()
         i.dismiss()
     }
}
