/*
 * Builds one radio button per reason from a string resource array and checks the user's choice and
 * remark on the confirm tap. Only when both checks pass does onViewPrepared hand a finished body
 * to cancel, which runs the request in the fragment's lifecycle scope and closes the host activity
 * on a success code.
 */
package com.velmebex.enterpriseuser.record

import android.app.Activity
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.RadioButton
import android.widget.RadioGroup
import androidx.lifecycle.lifecycleScope
import com.velmebex.core.app.fetchCallUrl
import com.velmebex.core.fragment.TitledFragment
import com.velmebex.core.net.OkHttpClientProvider
import com.velmebex.core.net.extensions.awaitFlashResponse
import com.velmebex.express.ph.R
import com.velmebex.widget.titlebar.TitleBar
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import toast.ToastUtils

/**
 * Cancels a pickup task (argument task_id_key) for the reason the user picks, with a remark that
 * the reason "other" requires. On success the screen closes with RESULT_OK, so the task list
 * reloads.
 */
class CancelReasonFragment : TitledFragment() {

    override fun getLayoutRes(): Int = R.layout.fragment_cancel_reason

    override fun onViewPrepared(view: View?, savedInstanceState: Bundle?) {
        // A missing argument gives an empty task id, and that id is still sent with the request.
        val taskId = arguments?.getString("task_id_key") ?: ""
        val group = requireView().findViewById<RadioGroup>(R.id.cancelReasonGroup)
        resources.getStringArray(R.array.cancel_pickup_reasons).forEachIndexed { index, reason ->
            group.addView(RadioButton(requireContext()).apply {
                id = View.generateViewId()
                text = reason
                // Tags start at 1: with three reasons the buttons carry 1, 2 and 3, and the
                // checked tag is sent as the request's category.
                tag = index + 1
            })
        }
        requireView().findViewById<TitleBar>(R.id.titleBar).back.setOnClickListener { _mActivity.onBackPressed() }
        requireView().findViewById<Button>(R.id.confirmCancel).setOnClickListener {
            // When nothing is checked, checkedRadioButtonId is -1, the lookup returns null, and
            // the first branch below shows a prompt.
            val checked = group.findViewById<RadioButton>(group.checkedRadioButtonId)
            val remark = requireView().findViewById<EditText>(R.id.cancelRemark).text.toString().trim()
            val category = checked?.tag as? Int
            when {
                category == null -> ToastUtils.userToast(this, R.string.please_choose_cancel_reason)
                // The remark is trimmed, so text that is only blanks counts as empty. It is
                // required only when the checked tag equals the group's child count, which is the
                // last added reason when the group starts empty.
                category == group.childCount && remark.isEmpty() -> ToastUtils.userToast(this, R.string.please_input_cancel_remark)
                else -> cancel(taskId, CancelReasonBody(category, remark, emptyList(), null))
            }
        }
    }

    private fun cancel(taskId: String, body: CancelReasonBody) {
        lifecycleScope.launchWhenCreated {
            // A new Retrofit client is built on each confirm tap, using the base URL that
            // fetchCallUrl() returns at that time.
            val response = Retrofit.Builder()
                .client(OkHttpClientProvider.getClientInstance())
                .addConverterFactory(GsonConverterFactory.create())
                .baseUrl(fetchCallUrl())
                .build()
                .create(RecordService::class.java)
                .cancelTask(taskId, body)
                .awaitFlashResponse()
            // A null response or any code other than 1 leaves the screen open, and this method
            // shows no message for it.
            if (response?.code == 1) {
                ToastUtils.userToast(this@CancelReasonFragment, R.string.cancel_success)
                _mActivity.setResult(Activity.RESULT_OK)
                _mActivity.finish()
            }
        }
    }
}
