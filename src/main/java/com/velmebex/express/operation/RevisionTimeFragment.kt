/*
 * setPno must be called before the dialog is shown, because pno and onDone live only in fields.
 * Once the view exists, one request fetches the delivery days and showDays fills the shared
 * choice-list layout with day rows. Each tap sends its own renewal request through renew.
 */
package com.velmebex.express.operation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.lifecycleScope
import app.result.onSuccess
import com.velmebex.common.operation.OperationService
import com.velmebex.common.operation.RenewalBody
import com.velmebex.core.app.fetchCallUrl
import com.velmebex.core.net.OkHttpClientProvider
import com.velmebex.core.netx.extensions.singleResult
import com.velmebex.express.ph.R
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import kotlinx.coroutines.launch
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import toast.userToast

/**
 * Moves the delivery of a parcel to another day: the days offered start after the parcel's
 * delivery time (parcels/get_sla), and the chosen day with a remark goes to parcels/renewal.
 * onDone runs once the new day is accepted.
 */
class RevisionTimeFragment : DialogFragment() {

    private var pno: String = ""
    private var onDone: () -> Unit = {}

    /**
     * Returns the fragment so it can be chained, e.g. RevisionTimeFragment().setPno(pno) { ... }
     * followed by a show call. Without it pno stays "".
     */
    fun setPno(pno: String, onDone: () -> Unit): RevisionTimeFragment {
        this.pno = pno
        this.onDone = onDone
        return this
    }

    /**
     * A new service is built for each request, so each call uses whatever fetchCallUrl returns at
     * that moment.
     */
    private fun service() = Retrofit.Builder().client(OkHttpClientProvider.getClientInstance())
        .addConverterFactory(GsonConverterFactory.create())
        .baseUrl(fetchCallUrl())
        .build()
        .create(OperationService::class.java)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.dialog_choice_list, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The parcel number and onDone are not kept across recreation, so a recreated dialog closes.
        if (savedInstanceState != null) {
            dismiss()
            return
        }
        view.findViewById<TextView>(R.id.choice_title).text = getString(R.string.revision_time)
        view.findViewById<TextView>(R.id.choice_cancel).setOnClickListener { dismiss() }
        val remark = view.findViewById<EditText>(R.id.choice_remark)
        // The shared choice-list layout also serves ChoiceListDialog, which never touches the
        // remark; here the remark is made visible.
        remark.visibility = View.VISIBLE
        lifecycleScope.launch {
            // Rows are added only on success; otherwise the list stays empty and only cancel does
            // anything.
            service().deliveryDays(pno).singleResult().onSuccess { _, _, days -> showDays(view, days, remark) }
        }
    }

    /** Seven days after the parcel's delivery days. */
    private fun showDays(view: View, days: Int, remark: EditText) {
        val list = view.findViewById<LinearLayout>(R.id.choice_items)
        val format = SimpleDateFormat("yyyy-MM-dd", Locale.US)
        val calendar = Calendar.getInstance()
        // Worked example: with days = 2 on the 10th, the calendar first moves to the 12th. The
        // loop then adds one day before each row, giving the 13th through the 19th, so the
        // delivery day itself is never offered.
        calendar.add(Calendar.DAY_OF_MONTH, days)
        repeat(7) {
            calendar.add(Calendar.DAY_OF_MONTH, 1)
            val day = format.format(calendar.time)
            val row = layoutInflater.inflate(R.layout.item_choice, list, false) as TextView
            row.text = day
            // The remark is read when the row is tapped, so text typed after the days appear is
            // sent.
            row.setOnClickListener { renew(day, remark.text.toString().trim()) }
            list.addView(row)
        }
    }

    private fun renew(day: String, remark: String) {
        lifecycleScope.launch {
            service().renewal(pno, RenewalBody(day, remark)).singleResult().onSuccess { _, _, _ ->
                userToast(R.string.revision_time_done)
                // The dialog is dismissed before onDone runs, so onDone runs with the dialog
                // already closing.
                dismiss()
                onDone()
            }
        }
    }
}
