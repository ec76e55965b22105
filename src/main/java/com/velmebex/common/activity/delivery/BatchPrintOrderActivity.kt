package com.velmebex.common.activity.delivery

import dagger.hilt.android.AndroidEntryPoint

/**
 * 批量打印
 * */
@AndroidEntryPoint
class BatchPrintOrderActivity : BatchPrintOrderActivityBase()
