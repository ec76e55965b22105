/*
 * Same card as AdminContactsView, but it inflates contacts_view_layout and also binds rightLine.
 * That layout must contain every id the base class looks up.
 */
package com.velmebex.widget.contacts

import android.content.Context
import android.util.AttributeSet
import android.view.View
import com.velmebex.express.ph.R

class ContactsView : AdminContactsView {
    lateinit var rightLine:View
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    override fun fetchLayoutRes() = R.layout.contacts_view_layout

    override fun initViews() {
        super.initViews()
        // initViews runs from the base constructor, so rightLine is already set once construction
        // finishes.
        rightLine = findViewById<View>(R.id.rightLine)
    }
}
