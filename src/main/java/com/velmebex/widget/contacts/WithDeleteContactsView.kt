/*
 * Adds a delete button and a type-weight text view to the AdminContactsView row. It supplies its
 * own layout through fetchLayoutRes and binds both extra views in initViews after the parent's
 * views are bound.
 */
package com.velmebex.widget.contacts

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.TextView
import com.velmebex.express.ph.R

class WithDeleteContactsView : AdminContactsView {

    lateinit var mContactDelete: ImageView
    lateinit var mTypeWeightView: TextView

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    override fun fetchLayoutRes(): Int {
        return R.layout.with_delete_contact
    }

    override fun initViews() {
        super.initViews()
        mContactDelete = findViewById(R.id.btnDelete)
        mTypeWeightView = findViewById(R.id.typeWeightView)
    }


}
