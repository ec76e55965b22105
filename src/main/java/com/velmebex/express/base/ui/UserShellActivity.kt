/*
 * Empty subclass marked as a Hilt entry point so that it can receive injection.
 */
package com.velmebex.express.base.ui

import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class UserShellActivity : HiltShellActivity() {

}
