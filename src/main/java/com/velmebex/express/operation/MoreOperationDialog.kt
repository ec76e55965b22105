/*
 * Builds a bottom sheet of actions for one order: cancel, send a reminder, change the time and
 * change parcel details. The constructor wires the views, hides rows according to its flags,
 * attaches listeners and shows itself, so creating an instance is enough to display it. A
 * successful reminder closes the sheet and shows the server's message in an alert on the top
 * activity.
 */
package com.velmebex.express.operation

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import com.velmebex.common.HomeLogReporter
import com.velmebex.common.operation.OperationService
import com.velmebex.common.operation.ReminderBody
import com.velmebex.core.app.ExpressApplication
import com.velmebex.core.app.fetchCallUrl
import com.velmebex.core.net.extensions.awaitFlashResponse
import com.velmebex.core.net.OkHttpClientProvider.getClientInstance
import com.velmebex.enterpriseuser.record.OrderListData
import com.velmebex.express.ph.R
import com.velmebex.express.utils.getParentFragmentActivity
import com.velmebex.utils.clickWithTrigger
import com.velmebex.widget.dialog.LoadingDialog
import kotlinx.coroutines.launch
import org.jetbrains.anko.alert
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * context is forced with !! for the Dialog base, so it must not be null; type becomes the value
 * sent in the reminder body.
 */
@Suppress("DEPRECATION")
class MoreOperationDialog(context: Context?, themeResId: Int = R.style.bootom_dialog, orderListData: OrderListData, bothVisible:Boolean = true ,updateEnable:Boolean = false,type:Int,val block: (Int, OrderListData) -> Unit) :
    Dialog(context!!, themeResId) {
    /**
     * 取消按钮
     */
    var mcancel: View? = null

    var mReminder: View? = null

    var mRevisionTime: View? = null

    var _update_parcel_msg: View? = null

    /**
     * 上下文对象
     */
    var mContext: Context? = null
    /**
     * Both are set once in init and later read with !!, so they stay non-null for the dialog's
     * life.
     */
    var morderListData: OrderListData? = null
    var mType: Int? = null
    companion object{
        const val TYPE_ONE = 1
        const val TYPE_TWO = 2
    }
    init {
        val view = LayoutInflater.from(context)
            .inflate(R.layout.dialog_more_operation, null)
        mContext = context
        mcancel = view.findViewById<Button>(R.id.bt_dmo_cancel)
        mReminder = view.findViewById<TextView>(R.id._reminder)
        _update_parcel_msg = view.findViewById<TextView>(R.id._update_parcel_msg)
        mRevisionTime = view.findViewById<TextView>(R.id._revision_time)
        // Only the time row is toggled by bothVisible; the reminder row always shows.
        if (!bothVisible) mRevisionTime?.visibility = View.GONE
        morderListData = orderListData
        _update_parcel_msg?.visibility = if (updateEnable) View.VISIBLE else View.GONE
        mType = type
        initListener()
        show()
        setContentView(view)
    }

    @SuppressLint("CheckResult")
    private fun initListener() {
        mcancel?.clickWithTrigger{
                dismiss()
        }
        mReminder?.clickWithTrigger{
            HomeLogReporter.report("A02001_Reminder_From_Me")
            // The coroutine belongs to the activity found from mContext, so it is cancelled with
            // that activity; if no activity is found, no request is sent.
            mContext?.getParentFragmentActivity()?.lifecycleScope?.launch {
                val activity = mContext?.getParentFragmentActivity()!!
                // While the reminder request runs, the loading dialog cannot be cancelled by back press or
                // an outside touch.
                val dialog = LoadingDialog(activity)
                dialog.setCancelable(false)
                dialog.show()
                Retrofit.Builder()
                    .client(getClientInstance())
                    .addConverterFactory(GsonConverterFactory.create())
                    .baseUrl(fetchCallUrl())
                    .build()
                    .create(OperationService::class.java)
                    .reminder(morderListData!!.pno , ReminderBody(mType!!)).awaitFlashResponse().apply {
                        // The loading dialog closes on every response, but only code 1 closes this
                        // sheet, so a null result or any other code leaves it open for another
                        // try.
                        dialog.dismiss()
                        if (this != null && this.code == 1) {
                            dismiss()
                            ExpressApplication.instance().mTopActivity?.let {
                                it.alert {
                                    // Missing data or rminder_msg yields an empty message, and the
                                    // confirm button only closes the alert.
                                    message = this@apply?.data?.rminder_msg ?: ""
                                    positiveButton(context.getString(R.string.confirm)){

                                    }
                                }.show()
                            }
                        }
                    }
            }

        }

        mRevisionTime?.clickWithTrigger{
            // The sheet stays open while the picker shows and closes only when
            // RevisionTimeFragment invokes the callback given to setPno.
            val picker =  RevisionTimeFragment().setPno(morderListData!!.pno){
                dismiss()
            }
            picker.show(mContext?.getParentFragmentActivity()!!.supportFragmentManager, "dialog_fragment")
        }
        _update_parcel_msg?.clickWithTrigger{
            //更改包裹信息
            HomeLogReporter.report("A02003_Change_Parcel")
            // Passes action code 1 and the order to the caller, which does the actual change, then
            // closes the sheet.
            block(1,morderListData!!)
            dismiss()
        }
    }
    // 设置显示时，底部显示，对话框宽度为屏幕宽度
    override fun show() {
        // The window attributes are set before super.show(), so the sheet opens docked at the
        // bottom, full width and as tall as its content.
        val attributes = window?.attributes
        // Dialog宽度填充屏幕宽度
        attributes?.apply {
            gravity = Gravity.BOTTOM // 底部
            width = ViewGroup.LayoutParams.MATCH_PARENT // 填充整个屏幕宽度
            height = ViewGroup.LayoutParams.WRAP_CONTENT // 包裹内容高度
        }
        // 给dialog设置背景为透明色
        window?.setBackgroundDrawableResource(android.R.color.transparent)
        window?.decorView?.setPadding(0, 0, 0, 0) // 去掉边框
        window?.attributes = attributes
        super.show()
    }


}
