package com.velmebex.express.settings

/**
 * The personal account's language setting; it restarts the personal main screen.
 */
class LanguageFragment : SettingsBaseFragment()
