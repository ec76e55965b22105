/*
 * Dialog action that calls toSelfSetting on the fragment's activity and, unlike
 * WriteDeniedCallback, does not dismiss the dialog itself.
 */
package com.velmebex.common

import android.content.DialogInterface
import com.velmebex.utils.toSelfSetting

class OpenCameraSettingCallback(private val fragment: HomeFragment):(DialogInterface) -> Unit{

    override fun invoke(it:DialogInterface) {
        fragment.requireActivity().toSelfSetting()
    }
}
