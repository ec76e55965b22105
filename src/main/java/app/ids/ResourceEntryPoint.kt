package app.ids

import app.sync.Syncable
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent as a_2

@EntryPoint
@InstallIn(a_2::class)
interface ResourceEntryPoint {
    /**
     * Lets code outside injection fetch the Syncable binding from the a_2 component.
     */
    val resource: Syncable
}
