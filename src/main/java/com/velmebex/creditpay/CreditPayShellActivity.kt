/*
 * Hilt entry-point activity adding no behavior to HiltCreditPayActivity.
 */
package com.velmebex.creditpay

import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class CreditPayShellActivity : HiltCreditPayActivity() {
}
