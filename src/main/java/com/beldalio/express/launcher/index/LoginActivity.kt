/*
 * Declares a Hilt entry-point activity whose behaviour comes entirely from LoginActivityBase.
 */
package com.beldalio.express.launcher.index

import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class LoginActivity : LoginActivityBase()
