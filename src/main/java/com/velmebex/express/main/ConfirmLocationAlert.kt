/*
 * Fills an Anko alert asking the user to confirm a location: Yes calls navigateToLocation with the
 * stored coordinates, and No does nothing.
 */
package com.velmebex.express.main

import com.velmebex.express.ph.R
import kotlin.jvm.internal.Ref
import org.jetbrains.anko.AlertBuilder

internal class ConfirmLocationAlert(
    private val msg: Ref.ObjectRef<String?>,
    private val fragment: CDeliveryFragment,
    private val lat: Double?,
    private val lng: Double?
) : Function1<AlertBuilder<*>, Unit> {
    override fun invoke(alert: AlertBuilder<*>) {
        // msg.element is read only when the alert is built, so if it is still null then, !!
        // throws.
        alert.message = msg.element!!
        alert.positiveButton(fragment.getString(R.string.yes), { fragment.navigateToLocation(lat, lng) })
        alert.negativeButton(fragment.getString(R.string.no), { })
    }
}
