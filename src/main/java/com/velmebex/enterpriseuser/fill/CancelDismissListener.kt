/*
 * Shared dialog handler that only dismisses the dialog it receives.
 */
package com.velmebex.enterpriseuser.fill

import android.content.DialogInterface

val CancelDismissListener: (DialogInterface) -> Unit = { dialog -> dialog.dismiss() }
