/*
 * On view setup it wires the title bar, type tags, contact line and submit button, then asks the
 * view model for the suggestion types. Three observed results drive the rest: the type list is
 * handed to SetTagCallback, the send result goes to DismissDialogCallback and, on success, to
 * FinishCallback, and the call-center redirect goes to ContactCallback. The chosen type lives in
 * type and the tap handler reads tags, so both must match the adapter that setTag installs.
 */
package com.velmebex.express.suggestion

import android.app.Dialog
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.viewModels
import app.result.onResponse
import app.result.onSuccess
import com.velmebex.common.CallCenterViewModel
import com.velmebex.core.app.ExpressApplication
import com.velmebex.express.main.api.ViewVisibilitySwitch
import com.velmebex.express.network.result.EventObserver
import com.velmebex.express.ph.R
import com.velmebex.express.suggestion.viewmodel.SuggestionViewModel
import com.velmebex.express.utils.SchemeFromUtil
import com.velmebex.utils.clickWithTrigger
import com.velmebex.widget.dialog.LoadingDialog
import com.velmebex.widget.flowlayout.TagFlowLayout
import com.velmebex.widget.titlebar.TitleBar
import dagger.hilt.android.AndroidEntryPoint
import toast.ToastUtils
import javax.inject.Inject

/**
 * Sends a suggestion (feedback): one of the server's suggestion types and a text. The title's
 * right text opens the suggestions sent before; the contact line reaches customer service.
 */
@AndroidEntryPoint
class SuggestionFragment : Hilt_SuggestionFragment() {

    @Inject
    lateinit var visibilitySwitch: ViewVisibilitySwitch

    /**
     * Set to a new loading dialog on each accepted submit, replacing any earlier one.
     */
    var mDialog: Dialog? = null

    private val mViewModel: SuggestionViewModel by viewModels()
    private val mCallCenterViewModel: CallCenterViewModel by viewModels()

    /**
     * A tap's position indexes into this list, so it must be the same list the tag adapter shows.
     */
    private var tags = ArrayList<TypeInfo>()
    /**
     * Holds the id sent with the suggestion; 0 means nothing is picked yet and blocks submit.
     */
    private var type = 0

    override fun getLayoutRes(): Int = R.layout.fragment_suggestion

    /** The suggestion types as tags; a tap picks one (its first sub-type when it has any). */
    fun setTag(list: ArrayList<TypeInfo>) {
        tags = list
        requireView().findViewById<TagFlowLayout>(R.id._suggestion_tags).adapter = SuggestionTagAdapter(list)
    }

    override fun onViewPrepared(view: View?, savedInstanceState: Bundle?) {
        val titleBar = requireView().findViewById<TitleBar>(R.id._suggestion_title)
        titleBar.back.clickWithTrigger {
            if (preFragment != null) pop() else _mActivity.finish()
        }
        titleBar.tvRight.clickWithTrigger { start(SuggestionListFragment()) }
        val tagLayout = requireView().findViewById<TagFlowLayout>(R.id._suggestion_tags)
        tagLayout.setOnTagClickListener { tagView, position, parent ->
            for (index in 0 until parent.childCount) parent.getChildAt(index).isSelected = parent.getChildAt(index) == tagView
            // For example, a type with id 3 whose sub_list starts with id 31 sends 31; with a null
            // or empty sub_list it sends 3.
            type = tags[position].sub_list?.firstOrNull()?.id ?: tags[position].id
        }
        requireView().findViewById<TextView>(R.id._suggestion_contact).clickWithTrigger {
            val phone = SchemeFromUtil(ExpressApplication.instance()).callCenterPh
            // An empty or null number skips the request; the ?: "" only satisfies the non-null
            // parameter.
            if (!TextUtils.isEmpty(phone)) mCallCenterViewModel.getRedirect(phone ?: "")
        }
        requireView().findViewById<View>(R.id._suggestion_submit).clickWithTrigger {
            // The text is trimmed, so text of only spaces counts as empty.
            val content = requireView().findViewById<EditText>(R.id._suggestion_content).text.toString().trim()
            // The type is checked before the text, so with neither set the user sees the type
            // prompt.
            when {
                type == 0 -> ToastUtils.userToast(this, R.string.please_choose_suggestion_type)
                content.isEmpty() -> ToastUtils.userToast(this, R.string.please_fill_in_suggestion)
                else -> {
                    mDialog = LoadingDialog(_mActivity).apply { show() }
                    mViewModel.addSuggest(SuggestBody(content, type, arrayListOf()))
                }
            }
        }
        mViewModel.suggestTagResult.observe(this, EventObserver {
            it.onSuccess(SetTagCallback(this))
        })
        mViewModel.suggestResult.observe(this, EventObserver {
            // onResponse is called before onSuccess, so the dialog step runs on every result and
            // the finish step only on success.
            it.onResponse(DismissDialogCallback(this))
            it.onSuccess(FinishCallback(this))
        })
        mCallCenterViewModel.getRedirect.observe(this, EventObserver {
            it.onSuccess(ContactCallback(this))
        })
        mViewModel.getSuggestTag()
    }
}
