package app.ids

import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import express.login.callback.FlashMoneyCallback as ReLoginCallback
import dagger.hilt.components.SingletonComponent as a_2

@EntryPoint
@InstallIn(a_2::class)
interface ReLoginEntryPoint {
    /**
     * Lets code outside injection fetch ReLoginCallback from the a_2 component.
     */
    fun reLogin(): ReLoginCallback
}
