/*
 * Lets the user edit an email address and submit it through the view model. The field starts from
 * the "email" argument. Confirming shows a progress dialog and calls modifyEmail. The observed
 * result closes the dialog and, on success, shows a toast, returns the entered text under "email"
 * with request code 1024, then pops. Cancel and the title's back button pop without submitting.
 */
package com.velmebex.express.email

import android.app.AlertDialog
import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import com.velmebex.express.email.viewmodel.EmailViewModel
import com.velmebex.express.network.result.EventObserver
import com.velmebex.utils.clickWithTrigger
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.android.synthetic.main.fragment_email_edit.*
import org.jetbrains.anko.support.v4.indeterminateProgressDialog
import com.velmebex.express.ph.R
import app.result.onSuccess
import toast.ToastUtils

@AndroidEntryPoint
class EmailEditFragment : EmailEditFragmentBase() {

    private val viewModel by viewModels<EmailViewModel>()

    private var email: String? = null

    private var progressDialog: AlertDialog? = null

    override fun getLayoutRes(): Int = R.layout.fragment_email_edit

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onViewPrepared(view: View?, savedInstanceState: Bundle?) {
        // The dialog is dismissed for every result, but only a success toasts, returns data and
        // pops.
        viewModel.modifyEmailResult.observe(this, EventObserver {
            progressDialog?.dismiss()
            it onSuccess { code, message, data ->
                ToastUtils.userToast(this, getString(R.string.commit_success))
                val args = Bundle()
                args.putString("email", v_fragment_email_edit_et.text.toString())
                setFragmentResult(1024, args)
                pop()
            }
        })

        email = arguments?.getString("email")
        email?.let {
            v_fragment_email_edit_et.setText(it)
        }

        v_fragment_email_edit_cancel.clickWithTrigger {
            pop()
        }
        v_fragment_email_edit_sure.clickWithTrigger {
            // Kept in a field so the result observer can dismiss it.
            progressDialog = indeterminateProgressDialog("")
            viewModel.modifyEmail(v_fragment_email_edit_et.text.toString())
        }
        v_fragment_email_edit_title.back.setOnClickListener {
            pop()
        }
    }

}
