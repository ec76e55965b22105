package com.velmebex.express.parcel.query.ui

import dagger.hilt.android.AndroidEntryPoint

/**
 * The query opened for one parcel number (a link, a scan): the input is hidden and the number is
 * queried at once.
 */
@AndroidEntryPoint
open class QuickInquireRouteFragment : Hilt_QuickInquireRouteFragment()
