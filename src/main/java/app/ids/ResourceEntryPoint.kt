package app.ids

import app.sync.Syncable
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

@EntryPoint
@InstallIn(SingletonComponent::class)
interface ResourceEntryPoint {
    /**
     * Lets code outside injection fetch the Syncable binding from the SingletonComponent.
     */
    val resource: Syncable
}
