/*
 * Declares an activity subclass of ShellActivity with no members of its own.
 */
package com.velmebex.express.web.scan

import com.velmebex.core.activity.ShellActivity

class WebScanCodeActivity : ShellActivity()
