package com.velmebex.common.evaluate

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.MediaStore
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.FileProvider
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.hedgehog.ratingbar.RatingBar
import com.velmebex.common.evaluate.adapter.ImageRecyclerAdapter
import com.velmebex.common.evaluate.data.EvaluateImage
import com.velmebex.common.evaluate.data.EvaluateInfoData
import com.velmebex.common.evaluate.data.EvaluateLabelData
import com.velmebex.common.evaluate.data.LabelItemData
import com.velmebex.core.app.fetchCallUrl
import com.velmebex.core.net.OkHttpClientProvider
import com.velmebex.core.net.extensions.awaitFlashResponse
import com.velmebex.common.evaluate.data.DeliveryEvaluateBody
import com.velmebex.enterpriseuser.record.OrderListData
import com.velmebex.enterpriseuser.record.RecordItemData
import com.velmebex.express.ph.R
import com.velmebex.photo.common.ChoosePopup
import com.velmebex.widget.dialog.LoadingDialog
import com.velmebex.widget.flowlayout.FlowLayout
import com.velmebex.widget.flowlayout.TagAdapter
import com.velmebex.widget.flowlayout.TagFlowLayout
import com.velmebex.widget.input.ClearImageEditText
import kotlinx.coroutines.launch
import org.jetbrains.anko.doAsync
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import toast.ToastUtils
import java.io.File

/**
 * The courier rating sheet: stars, the labels the stars offer, a remark and up to three photos.
 * Opened to rate (isEvaluate: arguments submitKey, chooseStarNumber, position) it sends the rating
 * of a pickup task (this base) or of a delivery (DeliveryEvaluateFragment) and tells the list
 * through its CommitSuccess; opened to look (not isEvaluate) it shows the rating given
 * (getEvaluateInfo).
 */
open class BaseEvaluateFragment : DialogFragment() {

    @get:JvmName("getEvaluateFlag")
    var isEvaluate = true
    var isPickup = true
    var isAbnormal = false
    var isComplaints = false
    var mOrderOrPnoKey: String = ""
    var orderListData: OrderListData? = null
    var recordItemData: RecordItemData? = null
    var labelData: EvaluateLabelData? = null
    var mStarNum = 0
    val selectedLabelList = ArrayList<Int>()
    val mCachePrefix = "evaluate"
    lateinit var rootView: View
        private set

    var callBack: CommitSuccess? = null
    private var position = -1
    private var photoUri: Uri? = null

    fun isEvaluate() = isEvaluate

    fun setCallBack(callBack: CommitSuccess) {
        this.callBack = callBack
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        rootView = inflater.inflate(R.layout.fragment_evaluate, container, false)
        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        onViewPrepared()
    }

    open fun onViewPrepared() {
        arguments?.let {
            mOrderOrPnoKey = it.getString("submitKey") ?: mOrderOrPnoKey
            mStarNum = it.getFloat("chooseStarNumber", 0f).toInt()
            position = it.getInt("position", -1)
        }
        rootView.findViewById<TextView>(R.id.evaluateTitle).setText(
            if (isPickup) R.string.evaluate_pickup else R.string.evaluate_delivery
        )
        val stars = rootView.findViewById<RatingBar>(R.id.chooseStar)
        stars.setStar(mStarNum.toFloat())
        stars.setOnRatingChangeListener { rating ->
            mStarNum = rating.toInt()
            selectedLabelList.clear()
            getChooseStarNumber()
        }
        rootView.findViewById<RecyclerView>(R.id.imageListView).apply {
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            adapter = ImageRecyclerAdapter().apply {
                setOnclickListener(object : ImageRecyclerAdapter.OnClickListener {
                    override fun toChoosePhoto() = choosePhoto()
                    override fun toDisplayBigImage(position: Int, image: EvaluateImage) {}
                })
            }
        }
        rootView.findViewById<View>(R.id.closeEvaluate).setOnClickListener { dismiss() }
        val submit = rootView.findViewById<TextView>(R.id.submitEvaluate)
        submit.isEnabled = false
        submit.setOnClickListener {
            val loading = LoadingDialog(requireActivity()).apply { setCanceledOnTouchOutside(false) }
            loading.show()
            toEvaluate(loading)
        }
        lifecycleScope.launch { fetchLabelList(if (isPickup) "1" else "2", this@BaseEvaluateFragment) }
    }

    /** Shows the labels the chosen number of stars offers. */
    fun getChooseStarNumber() {
        val data = labelData ?: return
        val labels = when (mStarNum) {
            1 -> data.one_star
            2 -> data.two_star
            3 -> data.three_star
            4 -> data.four_star
            5 -> data.five_star
            else -> arrayListOf()
        }
        showLabels(labels, emptyList())
        judgeSubmitEnable()
    }

    private fun showLabels(labels: List<LabelItemData>, chosen: List<String>) {
        val tags = rootView.findViewById<TagFlowLayout>(R.id.TagChoose)
        tags.adapter = object : TagAdapter<LabelItemData>(labels) {
            override fun getView(parent: FlowLayout, position: Int, t: LabelItemData): View =
                (LayoutInflater.from(parent.context).inflate(R.layout.item_evaluate_label, parent, false) as TextView).apply {
                    text = t.name
                    isSelected = t.name in chosen
                }
        }
        tags.setOnTagClickListener(object : TagFlowLayout.OnTagClickListener {
            override fun onTagClick(view: View, position: Int, parent: FlowLayout) {
                if (!isEvaluate) return
                val id = labels[position].id
                view.isSelected = !selectedLabelList.contains(id)
                if (view.isSelected) {
                    selectedLabelList.add(id)
                    lifecycleScope.launch { delayedSelectCheck(this@BaseEvaluateFragment) }
                } else {
                    selectedLabelList.remove(id)
                    lifecycleScope.launch { delayedDisSelectCheck(this@BaseEvaluateFragment) }
                }
            }
        })
    }

    /** Sending needs at least one star. */
    fun judgeSubmitEnable() {
        rootView.findViewById<TextView>(R.id.submitEvaluate).isEnabled = isEvaluate && mStarNum > 0
    }

    /** Fetches the rating already given; the display sheets and the pickup sheet say where. */
    open fun getEvaluateInfo() {}

    /** Shows a rating given: stars, labels, remark and photos. */
    fun displayEvaluateInfo(data: EvaluateInfoData) {
        mStarNum = data.star_level
        rootView.findViewById<RatingBar>(R.id.chooseStar).setStar(data.star_level.toFloat())
        showLabels(data.categories_names?.map { LabelItemData(0, it) } ?: emptyList(), data.categories_names ?: emptyList())
        rootView.findViewById<ClearImageEditText>(R.id.inputEvaluateText).setText(data.description)
        (rootView.findViewById<RecyclerView>(R.id.imageListView).adapter as? ImageRecyclerAdapter)
            ?.displayImage(ArrayList(data.image_dtos.map { EvaluateImage(null, it.object_key, it.object_url) }))
    }

    /** Sends the pickup rating once every photo is uploaded. */
    open fun toEvaluate(loadingDialog: LoadingDialog) {
        val keys = ArrayList<String>()
        val images = (rootView.findViewById<RecyclerView>(R.id.imageListView).adapter as? ImageRecyclerAdapter)?.getImageList()
        images?.forEach {
            if (it.image_object_key == null) {
                uploadImagePro(loadingDialog, it)
                return
            }
            keys.add(it.image_object_key!!)
        }
        lifecycleScope.launchWhenCreated {
            val response = evaluateService().pickupEvaluate(
                DeliveryEvaluateBody(
                    mStarNum,
                    rootView.findViewById<ClearImageEditText>(R.id.inputEvaluateText).text.toString().trim(),
                    mOrderOrPnoKey,
                    selectedLabelList,
                    keys,
                    isComplaints
                )
            ).awaitFlashResponse()
            loadingDialog.dismiss()
            if (response?.code == 1) submitSuccess()
        }
    }

    /** Gets an upload slot for one photo and uploads it; the upload then sends the rating again. */
    fun uploadImagePro(loadingDialog: LoadingDialog, image: EvaluateImage) {
        lifecycleScope.launchWhenCreated {
            val name = File(image.fileUri?.path ?: "evaluate.jpg").name
            val response = evaluateService().evaluateImagePre(name).awaitFlashResponse()
            if (response?.code == 1) {
                val upload = uploadImageTask(response.data, image, this@BaseEvaluateFragment, loadingDialog)
                this@BaseEvaluateFragment.doAsync { upload(this) }
            } else {
                loadingDialog.dismiss()
            }
        }
    }

    /** The rating was taken: the list marks the row rated and the sheet closes. */
    fun submitSuccess() {
        ToastUtils.userToast(this, R.string.commit_success)
        callBack?.commit(position)
        activity?.setResult(Activity.RESULT_OK, Intent().putExtra("position", position))
        dismiss()
    }

    private fun choosePhoto() {
        val newPermissions = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
        ChoosePopup().choosePop(requireActivity(), rootView, {
            if (newPermissions) takePhotoNewWithPermissionCheck() else takePhotoWithPermissionCheck()
        }, {
            if (newPermissions) chooseAlbumNewWithPermissionCheck() else chooseAlbumWithPermissionCheck()
        })
    }

    fun chooseAlbum() {
        startActivityForResult(Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), REQUEST_ALBUM)
    }

    fun chooseAlbumNew() = chooseAlbum()

    fun takePhoto() {
        val file = File(requireContext().cacheDir, "$mCachePrefix-${System.currentTimeMillis()}.jpg")
        val uri = FileProvider.getUriForFile(requireContext(), requireContext().packageName, file)
        photoUri = uri
        startActivityForResult(Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT, uri), REQUEST_CAMERA)
    }

    fun takePhotoNew() = takePhoto()

    fun onWriteStoragePermissionNeverAsk() {
        ToastUtils.userToast(this, R.string.permission_storage_denied)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        onRequestPermissionsResult(requestCode, grantResults)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode != Activity.RESULT_OK) return
        when (requestCode) {
            REQUEST_ALBUM -> data?.data?.let { lifecycleScope.launch { attachAlbumImage(it, this@BaseEvaluateFragment) } }
            REQUEST_CAMERA -> photoUri?.let { lifecycleScope.launch { attachTakenPicture(it, this@BaseEvaluateFragment) } }
        }
    }

    protected fun evaluateService(): EvaluateService = Retrofit.Builder()
        .client(OkHttpClientProvider.getClientInstance())
        .addConverterFactory(GsonConverterFactory.create())
        .baseUrl(fetchCallUrl())
        .build()
        .create(EvaluateService::class.java)

    companion object {
        private const val REQUEST_ALBUM = 31
        private const val REQUEST_CAMERA = 32
    }
}
