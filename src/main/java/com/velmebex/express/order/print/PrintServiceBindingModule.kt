package com.velmebex.express.order.print

import com.velmebex.fill.PrintOrderServiceImpl
import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import placeorder.callback.ServiceViewCallback

/**
 * The print service BasePrintOrderFragment is given (its printServiceApi), bound as
 * com.velmebex.fill.ServiceBindingModule binds it. That module also binds the place-order services,
 * which do not compile yet; once it does, this module goes (the two would bind it twice).
 */
@Module
@InstallIn(SingletonComponent::class)
abstract class PrintServiceBindingModule {
    @Binds
    abstract fun bindPrintOrderServiceApi(printOrder: PrintOrderServiceImpl): ServiceViewCallback
}
