/*
 * Pairs a version string with the path its download comes from.
 */
package com.velmebex.express.login.data

data class VersionData(val version:String,val download_path:String)
