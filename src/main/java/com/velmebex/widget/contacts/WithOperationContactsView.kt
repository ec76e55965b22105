/*
 * Extends the AdminContactsView row with edit and delete text actions, two default-address check
 * boxes, choose and operate containers, and two divider lines. It supplies its own layout through
 * fetchLayoutRes. initViews lets the parent bind its views first and then looks up these eight
 * views, so each id must exist in with_operation_contacts_view_layout.
 */
package com.velmebex.widget.contacts

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.CheckBox
import android.widget.TextView
import com.velmebex.express.ph.R

class WithOperationContactsView : AdminContactsView {

    lateinit var mContactEdit: TextView
    lateinit var mContactDelete: TextView
    lateinit var mDefaultReceiverAddress: CheckBox
    lateinit var mDefaultDeliverAddress: CheckBox
    lateinit var mChooseView: View
    lateinit var mOperateView: View
    lateinit var mLine1: View
    lateinit var mLine2: View

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    override fun fetchLayoutRes(): Int {
        return R.layout.with_operation_contacts_view_layout
    }

    override fun initViews() {
        // Calling super first sets the parent's view fields before this class binds its own.
        super.initViews()
        mContactEdit = findViewById(R.id.editAddress)
        mContactDelete = findViewById(R.id.deleteAddress)
        mDefaultReceiverAddress = findViewById(R.id.defaultReceiverAddress)
        mDefaultDeliverAddress = findViewById(R.id.defaultDeliverAddress)
        mChooseView = findViewById(R.id.llChoose)
        mOperateView = findViewById(R.id.llOperate)
        mLine1 = findViewById(R.id.line)
        mLine2 = findViewById(R.id.line1)
    }


}
