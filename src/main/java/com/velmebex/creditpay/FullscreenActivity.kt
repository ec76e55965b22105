/*
 * Hilt activity whose content draws under a transparent status bar with dark icons.
 */
package com.velmebex.creditpay

import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.Window
import android.view.WindowManager
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class FullscreenActivity : HiltFullscreenActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)


        // get windows
        val window: Window = this.window
        val decorView: View = window.decorView
        val option: Int = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        decorView.systemUiVisibility = option

// set status bar background color
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        // This assignment replaces the earlier flags, so the layout-fullscreen flag is OR-ed in
        // again beside the light status bar flag.
        decorView.systemUiVisibility = option or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        // This takes effect because the system bar background flag was added first.
        window.statusBarColor = Color.TRANSPARENT
    }

}
