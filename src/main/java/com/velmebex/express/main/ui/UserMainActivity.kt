/*
 * Hilt entry-point activity that adds nothing to HiltUserMainActivity's behavior.
 */
package com.velmebex.express.main.ui

import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class UserMainActivity : HiltUserMainActivity() {
}
