/*
 * Setup in onViewPrepared wires the views, then asks the view model for the complaint types with
 * tag type "2". Each result comes back through a LiveData wrapped in EventObserver and is passed
 * to a ComplaintObserver callback built with this fragment. Submitting shows the loading dialog
 * and runs submitSuggest in lifecycleScope. Its result goes to ComplaintObserver3Dismiss on any
 * response and to ComplaintObserver3Callback on success.
 */
package com.velmebex.express.suggestion

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import androidx.core.widget.doAfterTextChanged
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.result.onResponse
import app.result.onSuccess
import com.lzy.imagepicker.bean.ImageItem
import com.lzy.imagepicker.ui.ImageGridActivity
import com.velmebex.common.evaluate.adapter.ImageRecyclerAdapter
import com.velmebex.common.evaluate.data.EvaluateImage
import com.velmebex.common.evaluate.data.ImagePreItem
import com.velmebex.express.network.result.EventObserver
import com.velmebex.express.ph.R
import com.velmebex.express.suggestion.viewmodel.SuggestionViewModel
import com.velmebex.utils.clickWithTrigger
import com.velmebex.widget.dialog.LoadingDialog
import com.velmebex.widget.input.ClearImageEditText
import com.velmebex.widget.titlebar.TitleBar
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch
import java.io.File
import javax.inject.Inject
import kotlin.jvm.internal.Ref

/**
 * Files a complaint: a complaint type (picked on two wheels), the parcel number, a description
 * and up to three photos, which are uploaded to the storage the server names before the complaint
 * is sent.
 */
@AndroidEntryPoint
class ComplaintFragment : Hilt_ComplaintFragment() {

    @Inject
    lateinit var repository: SuggestionRepository

    val mViewModel: SuggestionViewModel by viewModels()

    lateinit var loadingDialog: LoadingDialog

    /** The chosen complaint type (its sub-type id when it has sub-types); 0 until one is chosen. */
    var type = 0

    private val imageAdapter = ImageRecyclerAdapter()

    override fun getLayoutRes(): Int = R.layout.fragment_complaint

    /** The submit button works once a type is chosen and a description is written. */
    fun checkParams() {
        val describe = requireView().findViewById<ClearImageEditText>(R.id._detail_describe).text.toString()
        // A description of only spaces keeps the button disabled, as does a type of 0.
        requireView().findViewById<View>(R.id._complaint_submit).isEnabled = type != 0 && describe.isNotBlank()
    }

    /** Asks for an upload key for the image, then uploads it; false when either fails. */
    suspend fun uploadImagePro(imageItem: EvaluateImage): Boolean {
        // The box is read after onSuccess. If it is still null, uploadImageFile is skipped and the
        // result is false.
        val data = Ref.ObjectRef<ImagePreItem>()
        // The key is requested with the last path segment of the image's URI, which is null when
        // the URI is null.
        repository.getOssKey(imageItem.fileUri?.lastPathSegment).onSuccess(ImagePreItemCallback(data))
        val uploaded = data.element != null && uploadImageFile(data.element, imageItem)
        // On failure this runs the same handler that the submit result uses on any response.
        if (!uploaded) ComplaintObserver3Dismiss(this).invoke()
        return uploaded
    }

    override fun onViewPrepared(view: View?, savedInstanceState: Bundle?) {
        // Created here, before any tap on submit can call show() on the lateinit field.
        loadingDialog = LoadingDialog(_mActivity)
        requireView().findViewById<TitleBar>(R.id._complaint_title).back.clickWithTrigger { _mActivity.finish() }
        // A "pno" argument prefills the parcel field. With no arguments or no such key, the field
        // stays as laid out.
        arguments?.getString("pno")?.let { requireView().findViewById<ClearImageEditText>(R.id._pno).setText(it) }
        requireView().findViewById<RecyclerView>(R.id.imageListView).apply {
            // Photos are shown in a grid of three columns.
            layoutManager = GridLayoutManager(context, 3)
            adapter = imageAdapter
        }
        imageAdapter.setOnclickListener(object : ImageRecyclerAdapter.OnClickListener {
            override fun toChoosePhoto() {
                startActivityForResult(Intent(_mActivity, ImageGridActivity::class.java), REQUEST_IMAGE)
            }

            override fun toDisplayBigImage(position: Int, image: EvaluateImage) {
            }
        })
        requireView().findViewById<ClearImageEditText>(R.id._detail_describe).doAfterTextChanged { checkParams() }
        requireView().findViewById<TextView>(R.id._problem_type).clickWithTrigger {
            mViewModel.getSuggestReportTag(TagType("2"))
        }
        requireView().findViewById<View>(R.id._complaint_submit).clickWithTrigger {
            // The dialog is shown before the coroutine starts. The coroutine is tied to this
            // fragment's lifecycleScope.
            loadingDialog.show()
            lifecycleScope.launch { submitSuggest() }
        }
        mViewModel.suggestTagResult.observe(this, EventObserver {
            it.onSuccess(ComplaintObserver2Callback(this))
            // Runs after every tag result, so the button state follows any type set while that
            // result is handled.
            checkParams()
        })
        mViewModel.suggestReportTagResult.observe(this, EventObserver {
            it.onSuccess(ComplaintObserver1Callback(this))
        })
        mViewModel.suggestResult.observe(this, EventObserver {
            // onResponse is registered before onSuccess, so for a successful result the response
            // handler runs first.
            it.onResponse(ComplaintObserver3Dismiss(this))
            it.onSuccess(ComplaintObserver3Callback(this))
        })
        checkParams()
        // The first request is made only after all three observers are registered.
        mViewModel.getSuggestTag(TagType("2"))
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results from other requests and cancelled picks are ignored.
        if (requestCode != REQUEST_IMAGE || resultCode != Activity.RESULT_OK) return
        @Suppress("UNCHECKED_CAST")
        val items = data?.getSerializableExtra(ImageGridActivity.EXTRA_RESULT_ITEMS) as? ArrayList<ImageItem>
        // Only the first picked item is used. A missing or empty path adds nothing, and each valid
        // pick passes one image to the adapter.
        items?.firstOrNull()?.path?.takeIf { !TextUtils.isEmpty(it) }?.let {
            imageAdapter.setItemImage(EvaluateImage(Uri.fromFile(File(it)), null, null))
        }
    }

    companion object {
        private const val REQUEST_IMAGE = 291
    }
}
