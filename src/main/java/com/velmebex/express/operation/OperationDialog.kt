/*
 * Shows a bottom-anchored sheet for one parcel number, with a close button, a reminder action and
 * an optional delivery-time change action. Construction inflates the layout, stores the parcel
 * number and type, attaches the click handlers and displays the dialog at once, so callers do not
 * call show themselves. The reminder action runs a network call in the hosting activity's
 * lifecycle scope behind a loading dialog. On a result code of 1 it closes this dialog and shows
 * the server message in an alert. The time action hands the parcel number to RevisionTimeFragment,
 * which closes this dialog through its callback.
 */
package com.velmebex.express.operation

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import com.velmebex.common.HomeLogReporter
import com.velmebex.common.operation.OperationService
import com.velmebex.common.operation.ReminderBody
import com.velmebex.core.app.ExpressApplication
import com.velmebex.core.app.fetchCallUrl
import com.velmebex.core.net.extensions.awaitFlashResponse
import com.velmebex.core.net.OkHttpClientProvider.getClientInstance
import com.velmebex.express.ph.R
import com.velmebex.express.utils.getParentFragmentActivity
import com.velmebex.widget.dialog.LoadingDialog
import kotlinx.coroutines.launch
import org.jetbrains.anko.alert
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * The superclass call forces context non-null with !!, so passing null throws before any view is
 * built.
 */
class OperationDialog(
    context: Context?,
    themeResId: Int = R.style.bootom_dialog,
    pno: String,
    bothVisible: Boolean = true,
    type: Int,
    val block: (Int, String) -> Unit
) : Dialog(context!!, themeResId) {

    var mClose: View? = null
    var mReminder: View? = null
    var mRevisionTime: View? = null
    var mContext: Context? = null
    /**
     * Both click handlers read this with !!, which cannot fail because it is copied from the
     * non-null pno argument.
     */
    var mPno: String? = null
    var mType: Int? = null


    init {
        val v = LayoutInflater.from(context).inflate(R.layout.dialog_operation, null)
        mContext = context

        mClose = v.findViewById<ImageView>(R.id._close)
        mReminder = v.findViewById<TextView>(R.id._reminder)
        mRevisionTime = v.findViewById<TextView>(R.id._revision_time)

        // When bothVisible is false, GONE removes the time option from layout, so the reminder is
        // the only action offered.
        if (!bothVisible) {
            mRevisionTime?.visibility = View.GONE
        }

        mPno = pno
        mType = type

        // Handlers are attached first, then show runs from init, so constructing the dialog
        // displays it and the inflated view is attached right after.
        initListener()
        this.show()
        setContentView(v)
    }

    override fun show() {
        // Attributes are changed before super.show, so the dialog first appears pinned to the
        // bottom, full width and as tall as its content, with the decor padding cleared.
        val params = window?.attributes
        params?.gravity = Gravity.BOTTOM
        params?.width = ViewGroup.LayoutParams.MATCH_PARENT
        params?.height = ViewGroup.LayoutParams.WRAP_CONTENT
        window?.decorView?.setPadding(0, 0, 0, 0)
        window?.attributes = params
        super.show()
    }

    private fun initListener() {
        mClose?.setOnClickListener {
            this.dismiss()
        }
        mReminder?.setOnClickListener {
            HomeLogReporter.report("A02004_Reminder_To_Me")
            // The coroutine belongs to the hosting activity's lifecycle scope, not to this dialog.
            // If no parent activity is found, the safe-call chain launches nothing.
            mContext?.let { it.getParentFragmentActivity() }?.lifecycleScope?.launch {
                val activity = mContext?.let { it.getParentFragmentActivity() }
                // The activity is looked up again inside the coroutine for the loading dialog,
                // which is not cancelable, so the user waits for the response.
                val loadingDialog = LoadingDialog(activity!!)
                loadingDialog.setCancelable(false)
                loadingDialog.show()
                // A Retrofit service is built on each tap from the shared OkHttp client, Gson
                // conversion and the base URL from fetchCallUrl.
                val service = Retrofit.Builder()
                    .client(getClientInstance())
                    .addConverterFactory(GsonConverterFactory.create())
                    .baseUrl(fetchCallUrl())
                    .build()
                    .create(OperationService::class.java)
                // The parcel number goes as its own argument and the type is wrapped in
                // ReminderBody.
                val data = service.reminder(mPno!!, ReminderBody(mType!!)).awaitFlashResponse()
                loadingDialog.dismiss()
                // Only code 1 closes this dialog and shows the alert. A null response or any other
                // code leaves this dialog open with no message.
                if (data?.code == 1) {
                    this@OperationDialog.dismiss()
                    ExpressApplication.instance().mTopActivity?.let { currActivity ->
                        currActivity.alert {
                            // A missing reminder message becomes an empty string. The confirm
                            // button only closes the alert.
                            this@alert.message = data.data?.rminder_msg?:""
                            this@alert.positiveButton(context.getString(R.string.confirm)) {

                            }
                        }.show()
                    }
                }


            }
        }


        mRevisionTime?.setOnClickListener {
            HomeLogReporter.report("A02005_Change_Delivery_Time_to_Me")
            // The fragment gets the parcel number and a callback that dismisses this dialog. It is
            // shown through the parent activity's fragment manager under the tag dialog_fragment.
            val revision = RevisionTimeFragment()
                    .setPno(mPno!!) {
                        this.dismiss()
                    }
            revision.show(mContext?.let { it.getParentFragmentActivity() }?.supportFragmentManager!!, "dialog_fragment")
        }
    }

    companion object {
        const val TYPE_NORMAL = 1
        const val TYPE_ALTERNATE = 2
    }
}
