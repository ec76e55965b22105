/*
 * Hilt entry point activity whose whole behaviour is inherited from CompensationActivityBase.
 */
package com.velmebex.common.activity.home

import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class CompensationActivity : CompensationActivityBase()
