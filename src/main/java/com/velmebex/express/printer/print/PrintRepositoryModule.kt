/*
 * Hilt module binding PrintRepositoryImpl to PrintRepository in the singleton component, so
 * injecting the interface yields the implementation.
 */
package com.velmebex.express.printer.print

import dagger.hilt.components.SingletonComponent
import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn

@Module
@InstallIn(SingletonComponent::class)
abstract class PrintRepositoryModule {

    @Binds
    abstract fun bindPrintRepository(printRepository: PrintRepositoryImpl): PrintRepository

}
