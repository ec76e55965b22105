/*
 * Checks that an object saved to ProfileStore reads back equal, and that saving an empty string
 * under the same key makes it read back as null.
 */
package app.prefs

import org.robolectric.RuntimeEnvironment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ProfileStoreTest {

    @Test
    fun savedObjectsReadBackAndEmptyMeansAbsent() {
        ProfileStore.injectContext(RuntimeEnvironment.getApplication())
        ProfileStore.saveAnyObject("point", mapOf("x" to 1.0))
        assertEquals(mapOf("x" to 1.0), ProfileStore.getAnyObject("point", Map::class.java))
        ProfileStore.saveAnyObject("point", "")
        assertNull(ProfileStore.getAnyObject("point", Map::class.java))
    }
}
