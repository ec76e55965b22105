package com.velmebex.common.invoice.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import com.velmebex.express.ph.R

/**
 * One row of the invoice forms: a label with either a text field (mEdit, read through text) or a
 * choice between two options (checkId 1 for the first, 2 for the second; checkIndex is true while
 * the first is chosen). The layout gives the label, hint and option texts; invoiceChoice makes it
 * a choice row.
 */
class InvoiceView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    interface RadioListener {
        /** true when the first option is chosen */
        fun selectIndex(index: Boolean)
    }

    val mEdit: EditText
    private val label: TextView
    private val group: RadioGroup
    private val first: RadioButton
    private val second: RadioButton
    private var radioListener: RadioListener? = null

    var checkId: Int = 1
        private set

    val checkIndex: Boolean
        get() = checkId == 1

    val text: String
        get() = mEdit.text.toString()

    init {
        LayoutInflater.from(context).inflate(R.layout.view_invoice, this, true)
        label = findViewById(R.id.invoice_view_label)
        mEdit = findViewById(R.id.invoice_view_edit)
        group = findViewById(R.id.invoice_view_group)
        first = findViewById(R.id.invoice_view_first)
        second = findViewById(R.id.invoice_view_second)
        val a = context.obtainStyledAttributes(attrs, R.styleable.InvoiceView)
        try {
            label.text = a.getString(R.styleable.InvoiceView_invoiceLabel)
            mEdit.hint = a.getString(R.styleable.InvoiceView_invoiceHint)
            first.text = a.getString(R.styleable.InvoiceView_invoiceFirst)
            second.text = a.getString(R.styleable.InvoiceView_invoiceSecond)
            val choice = a.getBoolean(R.styleable.InvoiceView_invoiceChoice, false)
            mEdit.visibility = if (choice) GONE else VISIBLE
            group.visibility = if (choice) VISIBLE else GONE
        } finally {
            a.recycle()
        }
        first.isChecked = true
        group.setOnCheckedChangeListener { _, id ->
            val picked = if (id == R.id.invoice_view_second) 2 else 1
            if (picked != checkId) {
                checkId = picked
                radioListener?.selectIndex(checkIndex)
            }
        }
    }

    fun setRadioListener(listener: RadioListener) {
        radioListener = listener
    }

    /** Chooses option 1 or 2 (any other value counts as the second) and tells the listener. */
    fun setCheck(id: Int) {
        checkId = if (id == 1) 1 else 2
        group.check(if (checkId == 1) R.id.invoice_view_first else R.id.invoice_view_second)
        radioListener?.selectIndex(checkIndex)
    }
}
