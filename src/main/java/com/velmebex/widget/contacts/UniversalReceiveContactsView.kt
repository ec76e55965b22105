/*
 * Subclass of UniversalSendContactsView that overrides only contactsTag and contactsBg, returning
 * R.string.receive and R.drawable.circle_fe7200_bg. All other behavior comes from that parent.
 */
package com.velmebex.widget.contacts

import android.content.Context
import android.util.AttributeSet
import com.velmebex.express.ph.R

class UniversalReceiveContactsView : UniversalSendContactsView {

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    override fun contactsTag() = R.string.receive

    override fun contactsBg() = R.drawable.circle_fe7200_bg
}
