/*
 * Base fragment that runs a fixed set of setup hooks when its view is prepared, and offers one
 * reusable loading dialog and one reusable toast. Subclasses must supply view and listener setup.
 * Observer and business setup are optional. The dialog is dropped in onDestroyView, so a later
 * showLoading builds a new one.
 */
package com.velmebex.express.base.ui

import android.os.Bundle
import android.view.View
import android.widget.Toast
import com.velmebex.core.fragment.TitledFragment
import com.velmebex.widget.dialog.LoadingDialog
import state.StateHolder
import toast.ToastUtils

@Suppress("MemberVisibilityCanBePrivate")
abstract class BaseFragment : TitledFragment() {




    private var stateHolder: StateHolder? = null

    private var toast: Toast? = null

    /**
     * 全局可控的loading对话框
     */
    private var loadingDialog: LoadingDialog? = null

    fun dismissLoading() {
        loadingDialog?.dismiss()
    }

    /**
     * Runs the hooks in this order each time the view is prepared, so views are set up before
     * listeners, observers and initBiz run.
     */
    override fun onViewPrepared(view: View?, savedInstanceState: Bundle?) {
        initView()
        initListener()
        initObservers()
        initBiz()
    }

    protected abstract fun initView()

    protected abstract fun initListener()

    protected open fun initObservers() {}

    protected open fun initBiz() {}

    fun showLoading() {
        // Returns without effect when there is no host activity, when it is finishing, or when the
        // dialog is already showing, so repeated calls show at most one dialog.
        val context = _mActivity ?: return
        if (context.isFinishing) {
            return
        }
        if (loadingDialog?.isShowing == true) {
            return
        }

        if (loadingDialog == null) {
            // Created once and then reused. Back and outside taps cannot close it, so it stays
            // until dismissLoading or onDestroyView.
            loadingDialog = LoadingDialog(context).apply {
                setCanceledOnTouchOutside(false)
                setCancelable(false)
            }
        }
        loadingDialog?.show()
    }

    protected fun showShortToast(message: String) {
        // Both toast methods share this one field, so whichever method creates it first decides
        // the instance that both reuse.
        if (toast == null) {
            toast = ToastUtils.createToast(requireContext())
        }
        ToastUtils.showToast(toast!!, message)
    }

    protected fun showLongToast(message: String) {
        if (toast == null) {
            toast = ToastUtils.createToast(requireContext(), false)
        }
        ToastUtils.showToast(toast!!, message)
    }

    override fun onDestroyView() {
        // Cleared before the view goes away, so the next showLoading creates a fresh dialog
        // instead of reusing this one.
        loadingDialog?.dismiss()
        loadingDialog = null
        super.onDestroyView()
    }

}
