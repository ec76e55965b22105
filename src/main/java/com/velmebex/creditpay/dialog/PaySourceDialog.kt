/*
 * Shows a bottom-anchored, non-cancelable sheet listing two fixed payment sources and reports
 * which one the user taps. Construction does all the work: it inflates the layout, fills the
 * adapter, wires the close button and item taps, styles the window and shows itself. Callers only
 * construct it and pass a callback that receives the tapped index.
 */
package com.velmebex.creditpay.dialog

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import app.instalment.PaySourceAdapter
import com.velmebex.creditpay.common.adapter.BaseAdapter
import com.velmebex.creditpay.result.payment.data.PaySource
import com.velmebex.express.ph.R

class PaySourceDialog constructor(
    context: Context?,
    SelectCallback: (Int) -> Unit,
    themeResId: Int = R.style.bootom_dialog
) : Dialog(context!!, themeResId) {

    /**
     * Holds the constructor callback. It is invoked only from an item tap, after the dialog has
     * been dismissed.
     */
    private var selectCallback: ((Int) -> Unit)? = SelectCallback
    private val adapter = PaySourceAdapter()
    private val paySources = ArrayList<PaySource>()
    private val closeButton: ImageView
    private val recyclerView: RecyclerView

    init {
        val view = LayoutInflater.from(context).inflate(
            R.layout.dialog_select_pay_source_dialog_layout,
            null
        )

        closeButton = view.findViewById(R.id._close_select)
        recyclerView = view.findViewById(R.id._recycler_type)
        recyclerView.adapter = adapter

        // Pay source: bank
        paySources.add(
            PaySource(
                context!!.resources.getString(R.string.pay_source_bank),
                context!!.getString(R.string.pay_source_bank_desc)
            )
        )

        // Pay source: 711
        paySources.add(
            PaySource(
                context!!.resources.getString(R.string.pay_source_711),
                context!!.getString(R.string.pay_source_711_desc)
            )
        )

        // The list order fixes the indices the callback sees: the bank entry is added first and
        // the 711 entry second.
        adapter.updateData(paySources)
        setupListeners()
        adjustWindow()

        setContentView(view)
        show()
    }

    private fun setupListeners() {
        closeButton.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                dismiss()
            }
        })
        adapter.setOnItemClickListener(object : BaseAdapter.OnItemClickListener<PaySource> {
            override fun onItemClick(item: PaySource, i: Int) {
                dismiss()
                // This runs after dismiss(), so the sheet is already closing when the callback
                // fires; i is the index the adapter reports for the tapped item.
                selectCallback?.invoke(i)
            }
        })
    }

    private fun adjustWindow() {
        window?.attributes?.apply {
            gravity = Gravity.BOTTOM
            width = WindowManager.LayoutParams.MATCH_PARENT
            height = WindowManager.LayoutParams.WRAP_CONTENT
            windowAnimations = R.style.BottomInAndOutStyle
        }
        window?.decorView?.setPadding(0, 0, 0, 0)
        // The getter returns the live layout params object, and writing it back makes the window
        // apply the edited gravity, size and animation.
        window?.attributes = window?.attributes
    }

    override fun show() {
        // Outside taps and back presses are ignored, so only the close button or picking a source
        // closes the sheet.
        setCanceledOnTouchOutside(false)
        setCancelable(false)
        super.show()
    }
}
