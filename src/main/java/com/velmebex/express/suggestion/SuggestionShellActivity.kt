/*
 * Declares no members; Hilt injection comes through the Hilt_SuggestionShellActivity base.
 */
package com.velmebex.express.suggestion

import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class SuggestionShellActivity : Hilt_SuggestionShellActivity() {
    
}
