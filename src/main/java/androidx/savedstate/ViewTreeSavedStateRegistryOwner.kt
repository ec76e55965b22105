/*
 * Looks up this view tree's SavedStateRegistryOwner, returning null when none is found.
 */
package androidx.savedstate

import android.view.View

public fun View.findViewTreeSavedStateRegistryOwner(): SavedStateRegistryOwner? {
    return ViewTreeSavedStateRegistryOwner.get(this)
}
