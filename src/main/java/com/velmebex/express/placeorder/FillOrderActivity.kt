/*
 * Hilt entry-point activity; all its behaviour comes from HiltFillOrderActivity.
 */
package com.velmebex.express.placeorder

import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class FillOrderActivity : HiltFillOrderActivity()
