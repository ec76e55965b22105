package com.velmebex.express.parcel.query.ui

import dagger.hilt.android.AndroidEntryPoint

/**
 * 运单查询: the query of one or more parcel numbers (typed, pasted or from the history), each
 * shown with its route.
 */
@AndroidEntryPoint
open class InquireRouteFragment : Hilt_InquireRouteFragment()
