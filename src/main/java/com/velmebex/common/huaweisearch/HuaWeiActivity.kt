/*
 * Hilt-injectable concrete activity; all behaviour comes from HuaWeiActivityBase.
 */
package com.velmebex.common.huaweisearch

import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class HuaWeiActivity : HuaWeiActivityBase()
