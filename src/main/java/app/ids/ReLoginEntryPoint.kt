package app.ids

import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import express.login.callback.FlashMoneyCallback as ReLoginCallback
import dagger.hilt.components.SingletonComponent

@EntryPoint
@InstallIn(SingletonComponent::class)
interface ReLoginEntryPoint {
    /**
     * Lets code outside injection fetch ReLoginCallback from the SingletonComponent.
     */
    fun reLogin(): ReLoginCallback
}
