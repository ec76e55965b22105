/*
 * Declares a contract for objects exposing an optional root View.
 */
package app.container

import android.view.View

interface ViewContainer {

    val containerView: View?
}
