/*
 * Pairs an errno value with the VersionData returned by an update check.
 */
package com.velmebex.express.login.data

data class VersionUpdateResult(val errno:Int,val data:VersionData)
