package com.velmebex.express.ui

import dagger.hilt.android.AndroidEntryPoint

/**
 * The packaging-supplies shell: shows the fragment named under "fragment_class_name" (the list to
 * order from, the order form, the success page, the order history or an order's detail).
 */
@AndroidEntryPoint
class MaterialOrderActivity : HiltMaterialOrderActivityBase()
