/*
 * Lets the user pick an article category from a four-column grid and enter a weight and optional
 * length, width and height, then checks them before returning a TypeWeightData to the calling
 * activity. onViewPrepared loads per-user size limits, fills the grid from local configuration
 * (downloading it first if it is empty), reads promotion rules and any earlier selection from the
 * arguments, and wires the click handlers. onConfirmClick builds the data and runs checkSize,
 * validate and the fruit checks. It then asks CategoryLimitViewModel for a server check, and the
 * observer registered in onViewPrepared finishes the activity with the stored selectedData when
 * the result is true.
 */
package com.velmebex.common

import android.app.Activity
import android.app.ProgressDialog
import android.content.Context
import android.content.Intent
import android.graphics.Canvas
import android.graphics.Paint
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.EditText
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.velmebex.common.adapter.ArticleTypeAdapter
import com.velmebex.common.category.CategoryLimitBody
import com.velmebex.common.category.CategoryLimitViewModel
import com.velmebex.configuration.ConfigurationReader
import com.velmebex.configuration.ConfigurationService
import com.velmebex.configuration.api.data.ConfigItem
import com.velmebex.core.app.fetchCallUrl
import com.velmebex.core.net.OkHttpClientProvider
import com.velmebex.core.net.ResponseData
import com.velmebex.core.net.extensions.awaitFlashResponse
import com.velmebex.express.biz.speed.ServiceFactorData
import com.velmebex.express.biz.speed.ServicePromotionData
import com.velmebex.express.core.BaseURL
import com.velmebex.express.main.api.ViewVisibilitySwitch
import com.velmebex.express.network.result.EventObserver
import com.velmebex.express.ph.R
import com.velmebex.express.user.api.UserCacheService
import com.velmebex.utils.clickWithTrigger
import com.velmebex.express.utils.startWebActivity
import com.velmebex.widget.input.ClearImageEditText
import com.velmebex.widget.numberinput.NumberInputView
import com.velmebex.widget.tabview.UserTabView
import com.velmebex.widget.titlebar.TitleBar

import app.prefs.ProfileStore
import app.result.onFail
import app.result.onSuccess
import toast.ToastUtils
import format.util.getWeightText
import format.util.getWeightTextLong

import dagger.hilt.android.AndroidEntryPoint

import com.google.gson.reflect.TypeToken

import java.io.Serializable

import javax.inject.Inject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import org.jetbrains.anko.alert
import org.jetbrains.anko.indeterminateProgressDialog

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Views are looked up through the view() cache, and viewCache is cleared in onDestroyView so that
 * a recreated view hierarchy gets fresh lookups.
 */
@AndroidEntryPoint
open class TypeAndWeightFragment : HiltTypeAndWeightFragment() {
    companion object {
        /**
         * Serves as both the argument key holding a previous selection and the result extra key
         * under which the confirmed TypeWeightData is returned.
         */
        const val typeWeightKey = "type_weight_data"
        /**
         * Argument key for the ServicePromotionData whose speed and fruit_validation strategies
         * fill fruitFlag, fruitText, factorList and fruitMaxWeight.
         */
        const val servicePromotionKey = "ServicePromotionData"
        /**
         * Boolean argument key; when true and visibilitySwitch.flag is 4, category 99 shows the
         * free-text type field.
         */
        const val airTransportKey = "airTransport"
        private const val customerKey = "isCustomer"

        /**
         * Returns the key name itself, not a flag value.
         */
        fun isCustomer(): String {
            return customerKey
        }
    }

    /**
     * Serializable so it can be passed as a fragment argument and as an Intent extra. weight is in
     * the picker's unit and is multiplied by 1000 wherever it is compared with max_weight rules or
     * sent to the server. index is the grid position, and each dimension is null when its field
     * was left blank.
     */
    data class TypeWeightData(
            val type: ConfigItem?,
            val weight: Double,
            val index: Int,
            val length: Int?,
            val width: Int?,
            val height: Int?,
            var other_article_desc: String? = null,
            ) : Serializable {


        /**
         * Dimensions are all-or-nothing: if all three are null the check passes, but once any one
         * is given, all three must be present. Each must lie in 1..its maximum, and their sum must
         * not exceed maxSumOfLWH. Only the first failing rule shows a toast. Example with defaults
         * 150/150/150/280: 100, 100 and 90 pass each range check, but the sum of 290 exceeds 280,
         * so sizeExceed is shown and false is returned.
         */
        fun validate(context: Context, maxLength: Int, maxWidth: Int, maxHeight: Int, maxSumOfLWH: Int): Boolean {
            if (length != null || width != null || height != null) {
                if (length == null) {
                    ToastUtils.userToast(context, R.string.lengthIsNull)
                    return false
                } else if (width == null) {
                    ToastUtils.userToast(context, R.string.widthIsNull)
                    return false
                } else if (height == null) {
                    ToastUtils.userToast(context, R.string.heightIsNull)
                    return false
                } else if (length < 1 || length > maxLength) {
                    ToastUtils.userToast(context, context.resources.getString(R.string.lenghtExceed) + "[1-${maxLength}cm]!")
                    return false
                } else if (width < 1 || width > maxWidth) {
                    ToastUtils.userToast(context, context.resources.getString(R.string.widthExceed) + "[1-${maxWidth}cm]!")
                    return false
                } else if (height < 1 || height > maxHeight) {
                    ToastUtils.userToast(context, context.resources.getString(R.string.heightExceed) + "[1-${maxHeight}cm]!")
                    return false
                } else if (length + width + height > maxSumOfLWH) {
                    ToastUtils.userToast(context, context.resources.getString(R.string.sizeExceed) + "[${maxSumOfLWH}cm]")
                    return false
                }
            }
            return true
        }


    }

    private var promotionData: ServicePromotionData? = null

    /**
     * True when factor 11 of the speed strategy has force_speed; it decides whether category 11
     * shows fruitText in the _fruit_tip view.
     */
    var fruitFlag = false
    /**
     * Factors of the fruit_validation strategy; null when no promotion argument was given, which
     * makes the fruit checks in onConfirmClick fall through.
     */
    private var factorList: List<ServiceFactorData>? = null
    /**
     * Limit compared with weight * 1000 for category 11; set from the last rule of factor 21, or
     * 15000 when that rule is missing.
     */
    private var fruitMaxWeight: Int = 0

    @Inject
    lateinit var userCacheService: UserCacheService

    @Inject
    lateinit var resourceService: UserCacheService

    /**
     * Holds the confirmed data between onConfirmClick and the asynchronous categoryLimit result,
     * so that the observer can return it.
     */
    private var selectedData: TypeWeightData? = null

    @Inject
    lateinit var visibilitySwitch: ViewVisibilitySwitch

    private var airTransport: Boolean = false

    /**
     * Subclass hook that runs before validate in onConfirmClick; returning false stops
     * confirmation without any message from this class.
     */
    open fun checkSize(typeWeightData: TypeWeightData, context: Context) : Boolean {
        return true
    }

    // Factor 22 of the fruit validation strategy holds the size and weight rules
    private fun checkWeightSize(typeData: TypeWeightData): Boolean {
        val rules = factorList?.filter { it.factor == 22f }
                ?.firstOrNull()?.fruit_validator_rule
        val msg = factorList?.filter { it.factor == 22f }
                ?.firstOrNull()?.content_list?.getOrNull(0)?.message ?: ""
        var hasError = false
        val actual = (typeData.height ?: 0) + (typeData.width ?: 0) + (typeData.length ?: 0)

        if (rules?.isNotEmpty() == true) {
            for (rule in rules) {
                if (actual > rule.max_sum_of_lwh || typeData.weight * 1000 > rule.max_weight) {
                    hasError = true
                    break
                }
            }
        }

        if (hasError) {
            requireActivity().alert {
                message = msg
                isCancelable = false
                positiveButton(getString(R.string.confirm)) { }
            }.show()
            return false
        }

        return true
    }

    /**
     * A cached common user takes precedence over a KA user; with neither cached the result is
     * false.
     */
    open fun fruitProductEnable(): Boolean {
        return if (userCacheService.commonUser() != null) {
            userCacheService.commonUser()?.profile!!.fruit_product_enable
        } else if (userCacheService.kaUser() != null) {
            userCacheService.kaUser()?.profile!!.fruit_product_enable
        } else false
    }

    /**
     * Unlike fruitProductEnable, this defaults to true when no user is cached, so category 11
     * stays in the grid.
     */
    private fun isFruitEnabled(): Boolean {
        return when {
            userCacheService.commonUser() != null -> userCacheService.commonUser()?.profile!!.fruit_enable
            userCacheService.kaUser() != null -> userCacheService.kaUser()?.profile!!.fruit_enable
            else -> true
        }
    }

    /**
     * The list the adapter shows; mAdapter.selectedItem is an index into it, so it must always
     * hold the same items as the adapter.
     */
    protected var mArticleCategory: List<ConfigItem>? = null

    override fun onDestroyView() {
        super.onDestroyView()
        // The cached views belong to the destroyed hierarchy, so they must not survive into the
        // next onViewPrepared.
        viewCache.clear()
    }
    protected val mAdapter = ArticleTypeAdapter()

    /**
     * Defaults in centimetres, overwritten by loadUserLimits only when the user's profile gives a
     * positive value.
     */
    protected var maxLength = 150
    protected var maxWidth = 150
    protected var maxHeight = 150
    protected var maxSumOfLWH = 280
    /**
     * Weight limit in the unit that getWeightTextLong and getWeightText convert for display and
     * for the picker's maximum.
     */
    protected var maxWeight = 50_000


    override fun onViewPrepared(view: View?, savedInstanceState: Bundle?) {
        val fruitMaterialEnable = arguments?.getBoolean("fruit_material_enable", false) ?: false
        // The fruit tips become visible only when switch flag 1 is combined with fruit product or
        // material support; the text then adds the preferential line only when both are enabled.
        if (visibilitySwitch.flag == 1 && (fruitProductEnable() || fruitMaterialEnable)) {
            view<TextView>(R.id.fruit_tips).visibility = View.VISIBLE
        }
        if (view<TextView>(R.id.fruit_tips).visibility == View.VISIBLE) {
            if (fruitProductEnable() && fruitMaterialEnable) {
                view<TextView>(R.id.fruit_tips).text = getString(R.string.fruit_select_tips) +
                        "\n" +
                        getString(R.string.use_fruit_box_fee_preferential)
            } else {
                view<TextView>(R.id.fruit_tips).text = getString(R.string.fruit_select_tips)
            }
        }

        // Must run before setNumber so that the picker maximum reflects the user's own weight
        // limit.
        loadUserLimits()
        airTransport = arguments?.getBoolean(airTransportKey, false) ?: false
        view<TitleBar>(R.id.titleBar).back.setOnClickListener(this::onBackClick)
        view<TextView>(R.id.sizeUnitView).text = getString(R.string.size_unit)
        setNumber()



        //set list and grid
        mArticleCategory =
                ConfigurationReader.instance().getConfigItemListFromJson("article_category")
        // With no local categories, the configuration is downloaded asynchronously and the grid is
        // filled later by reloadConfigData.
        if (mArticleCategory.isNullOrEmpty()) {
            reloadConfigData()
        }
        // Four columns; the divider decoration below relies on this count.
        view<RecyclerView>(R.id.typeView).layoutManager =
                GridLayoutManager(context, 4, RecyclerView.VERTICAL, false)
        view<RecyclerView>(R.id.typeView).addItemDecoration(object : RecyclerView.ItemDecoration() {
            private val dividerPaint = Paint()
            private var dividerSize = 1

            // Draws a top line only for the first row (adapter positions 0–3) and a bottom line
            // for every cell, so adjacent rows share one line.
            private fun drawHorizontalDivider(canvas: Canvas, parent: RecyclerView) {
                val total = parent.childCount
                for (i in 0 until total) {
                    val childView = parent.getChildAt(i)
                    val position = parent.getChildAdapterPosition(childView)
                    if (position < 4) {
                        canvas.drawRect(
                            childView.left.toFloat(), childView.top.toFloat(),
                            childView.right.toFloat(), childView.top.toFloat() + dividerSize,
                            dividerPaint
                        )
                    }
                    canvas.drawRect(
                        childView.left.toFloat(), childView.bottom.toFloat() - dividerSize,
                        childView.right.toFloat(), childView.bottom.toFloat(), dividerPaint
                    )
                }
            }

            // Draws a left line only for the first column and a right line for every cell; the
            // column is taken from the child index among the visible children, not from the
            // adapter position.
            private fun drawVerticalDivider(canvas: Canvas, parent: RecyclerView) {
                val total = parent.childCount
                for (i in 0 until total) {
                    val view = parent.getChildAt(i)
                    if (i % 4 == 0) {
                        canvas.drawRect(
                            view.left.toFloat(), view.top.toFloat(),
                            view.left.toFloat() + dividerSize, view.bottom.toFloat(), dividerPaint
                        )
                    }
                    canvas.drawRect(
                        view.right.toFloat() - dividerSize, view.top.toFloat(),
                        view.right.toFloat(), view.bottom.toFloat(), dividerPaint
                    )
                }
            }

            override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
                super.onDraw(c, parent, state)
                dividerPaint.color = resources.getColor(R.color.color_9b9b)
                drawHorizontalDivider(c, parent)
                drawVerticalDivider(c, parent)
            }
        })
        view<RecyclerView>(R.id.typeView).adapter = mAdapter
        // Fills the grid; updateTypeAndWeightData may drop category 11 and shorten
        // mArticleCategory.
        mArticleCategory?.let { updateTypeAndWeightData(it) }
        mAdapter.setOnItemClickListener(object : ArticleTypeAdapter.OnItemClickListener() {
            override fun onItemClick(addressData: ConfigItem) {
                // Category 11 shows fruitText only when fruitFlag is set; every other choice hides
                // the tip.
                if (addressData.id == 11L) {
                    if (fruitFlag) {
                        view<TextView>(R.id._fruit_tip).visibility = View.VISIBLE
                        view<TextView>(R.id._fruit_tip).text = fruitText
                    } else {
                        view<TextView>(R.id._fruit_tip).visibility = View.GONE
                    }
                } else {
                    view<TextView>(R.id._fruit_tip).visibility = View.GONE
                }
                // Category 99 opens the detail input only for air transport with switch flag 4;
                // any other choice clears the text so that a stale description is not returned.
                if (addressData.id == 99L && visibilitySwitch.flag == 4 && airTransport) {
                    view<ConstraintLayout>(R.id._detail_type).visibility = View.VISIBLE
                } else {
                    view<ClearImageEditText>(R.id._type_name).setText("")
                    view<ConstraintLayout>(R.id._detail_type).visibility = View.GONE
                }

            }
        })
        view<TextView>(R.id.confirmBtn).setOnClickListener(this::onConfirmClick)
        view<UserTabView>(R.id.typeParcel).tvMiddle.clickWithTrigger {
            _mActivity?.startWebActivity(BaseURL.contraband())
        }


        // Must run before the typeWeightKey block, because restoring a category 11 selection reads
        // the fruitFlag and fruitText set here.
        arguments?.getSerializable(servicePromotionKey)?.let { (it as? ServicePromotionData)?.let { bean ->
            promotionData = bean
            fruitFlag = promotionData?.strategy_list?.filter { it.strategy_name == "speed" }
                    ?.firstOrNull()?.factor_list?.filter { it.factor == 11f }
                    ?.firstOrNull()?.force_speed ?: false
            fruitText = promotionData?.strategy_list?.filter { it.strategy_name == "speed" }
                    ?.firstOrNull()?.factor_list?.filter { it.factor == 11f }
                    ?.firstOrNull()?.app_promotion_content?.message ?: ""
            factorList = promotionData?.strategy_list?.filter { it.strategy_name == "fruit_validation" }?.firstOrNull()?.factor_list
            // Uses the last rule of factor 21; if the strategy, factor or rule list is absent, the
            // limit falls back to 15000.
            fruitMaxWeight = factorList?.filter { it.factor == 21f }
                    ?.firstOrNull()?.fruit_validator_rule?.last()?.max_weight ?: 15000
        } }

        arguments?.getSerializable(typeWeightKey)?.let { (it as? TypeWeightData)?.let { bean ->
            if (bean.type != null) {
                // The category is matched by equality; if it is not found, indexOf gives -1, which
                // onConfirmClick treats as no selection.
                mAdapter.selectedItem = mArticleCategory?.indexOf(bean.type) ?: 0
            } else if (bean.index >= 0) {
                mAdapter.selectedItem = bean.index
            }

            if (airTransport) {
                if (bean.type?.id == 99L) {
                    view<ConstraintLayout>(R.id._detail_type).visibility = View.VISIBLE
                }
            }
            bean.other_article_desc?.let {
                if (it.isNotEmpty()) {
                    view<ClearImageEditText>(R.id._type_name).setText(it)
                }
            }
            // Redraws the grid so the restored selection is highlighted.
            mAdapter.notifyDataSetChanged()
            // A weight of 0 or less leaves the picker at its current value.
            if (bean.weight > 0) {
                view<NumberInputView>(R.id.pickerWeight).inputNumber = bean.weight
            }
            bean.length?.let {
                view<EditText>(R.id.lengthInput).setText(it.toString())
            }
            bean.width?.let {
                view<EditText>(R.id.widthInput).setText(it.toString())
            }
            bean.height?.let {
                view<EditText>(R.id.heightInput).setText(it.toString())
            }
            if (bean.type?.id == 11L){
                if (fruitFlag) {
                    view<TextView>(R.id._fruit_tip).visibility = View.VISIBLE
                    view<TextView>(R.id._fruit_tip).text = fruitText
                } else {
                    view<TextView>(R.id._fruit_tip).visibility = View.GONE
                }
            } else {
                view<TextView>(R.id._fruit_tip).visibility = View.GONE
            }
        } }

        // The server result decides the outcome: result true returns selectedData under
        // typeWeightKey and finishes the activity, while false or a failure shows the message in
        // the fruit tip and keeps the page open.
        categoryLimitViewModel.categoryLimit.observe(viewLifecycleOwner, EventObserver {
            it.onSuccess { _, _, data ->
                if (data?.result == true) {
                    view<TextView>(R.id._fruit_tip).visibility = View.GONE
                    val i = Intent()
                    i.putExtra(typeWeightKey, selectedData)
                    _mActivity.setResult(Activity.RESULT_OK, i)
                    _mActivity.finish()
                } else {
                    view<TextView>(R.id._fruit_tip).visibility = View.VISIBLE
                    view<TextView>(R.id._fruit_tip).text = data?.msg
                }
            }
            it.onFail { _, msg ->
                view<TextView>(R.id._fruit_tip).visibility = View.VISIBLE
                view<TextView>(R.id._fruit_tip).text = msg
            }
        })
    }

    open fun setNumber() {
        // Converts maxWeight into the picker's unit so the picker cannot exceed the user's limit.
        view<NumberInputView>(R.id.pickerWeight).setMaxNUmber(getWeightTextLong(maxWeight.toLong()).toDouble())
    }

    var fruitText = ""
    private val viewCache = mutableMapOf<Int, View>()
    /**
     * Memoized findViewById keyed by id. The cast is unchecked, so T must match the real view
     * type. requireView throws when no view exists, and an id missing from the layout fails at the
     * non-null assertion.
     */
    protected fun <T : View> view(idRes: Int): T {
        var view = viewCache[idRes]
        if (view == null) {
            view = requireView().findViewById(idRes)
            viewCache[idRes] = view!!
        }
        return view as T
    }

    override fun getLayoutRes(): Int {
        return R.layout.type_weight_view
    }

    /**
     * When fruit is disabled, category 11 is removed and mArticleCategory is replaced too, so grid
     * positions and list indices stay aligned.
     */
    open fun updateTypeAndWeightData(list: List<ConfigItem>) {
        if (isFruitEnabled()) {
            mAdapter.updateData(list, false)
        } else {
            val filtered = list.filter { it.id != 11L }
            mArticleCategory = filtered
            mAdapter.updateData(filtered, false)
        }
    }

    /**
     * Limits are taken only when exactly one of the KA and common users is cached; with both or
     * neither, the defaults stay. Non-positive values are ignored, so a max_weight of 0 keeps
     * 50_000.
     */
    private fun loadUserLimits() {
        val kaUser = userCacheService.kaUser()
        val commonUser = userCacheService.commonUser()
        if (kaUser != null && commonUser == null) {
            val profile = kaUser.profile
            profile?.let { p ->
                p.max_length?.let { if (it.toInt() > 0) maxLength = it.toInt() }
                p.max_width?.let { if (it.toInt() > 0) maxWidth = it.toInt() }
                p.max_height?.let { if (it.toInt() > 0) maxHeight = it.toInt() }
                p.max_sum_of_lwh?.let { if (it.toInt() > 0) maxSumOfLWH = it.toInt() }
                p.max_weight?.let { if (it.toInt() > 0) maxWeight = it.toInt() }
            }
        } else if (kaUser == null && commonUser != null) {
            val profile = commonUser.profile
            profile?.let { p ->
                p.max_length?.let { if (it.toInt() > 0) maxLength = it.toInt() }
                p.max_width?.let { if (it.toInt() > 0) maxWidth = it.toInt() }
                p.max_height?.let { if (it.toInt() > 0) maxHeight = it.toInt() }
                p.max_sum_of_lwh?.let { if (it.toInt() > 0) maxSumOfLWH = it.toInt() }
                p.max_weight?.let { if (it.toInt() > 0) maxWeight = it.toInt() }
            }
        }
    }

    private fun onBackClick(view: View) {
        // Pops back to the previous fragment if there is one; otherwise it hands the back press to
        // the activity.
        if (preFragment != null) {
            pop()
        } else {
            _mActivity.onBackPressed()
        }
    }

    /**
     * The checks run in a fixed order: a selection, a non-zero weight, the category list, the
     * air-transport description, checkSize, validate, then the fruit rules. The first failure
     * returns without sending anything.
     */
    private fun onConfirmClick(v: View) {
        if (mAdapter.selectedItem == -1) {
            ToastUtils.userToast(this, R.string.hintTypeChoose)
            return
        }

        val weight = view<NumberInputView>(R.id.pickerWeight).inputNumber
        // The hint appends the formatted maximum weight, so the user sees the allowed upper bound.
        if (weight == "0".toDouble()) {
            ToastUtils.userToast(this, resources.getString(R.string.hintInputWeight) + getWeightText(maxWeight)
                    + ")")
            return
        }

        // Without a category list there is nothing to index, so confirmation silently does
        // nothing.
        mArticleCategory ?: return

        if (airTransport &&visibilitySwitch.flag == 4) {
            val category = mArticleCategory!![mAdapter.selectedItem]
            if (category.id == 99L) {
                if (TextUtils.isEmpty(view<ClearImageEditText>(R.id._type_name).text.toString())) {
                    val str = getString(R.string.please_input_item_type)
                    ToastUtils.userToast(this, str)
                    return
                }
            }
        }

        // The description field is read only when the constructor below uses it; empty text
        // becomes null.
        val other_article_desc by lazy {
            view<ClearImageEditText>(R.id._type_name).text.toString().takeIf { it.isNotEmpty() }
        }

        // Each blank dimension field becomes null, which validate treats as "no dimensions" only
        // when all three are blank.
        val data = TypeWeightData(mArticleCategory!![mAdapter.selectedItem], weight, mAdapter.selectedItem,
                view<EditText>(R.id.lengthInput).text.toString().takeIf { it.isNotEmpty() }?.toInt(),
                view<EditText>(R.id.widthInput).text.toString().takeIf { it.isNotEmpty() }?.toInt(),
                view<EditText>(R.id.heightInput).text.toString().takeIf { it.isNotEmpty() }?.toInt(),
                other_article_desc)

        if(!checkSize(data, _mActivity)) return
        if (!data.validate(_mActivity, maxLength, maxWidth, maxHeight, maxSumOfLWH)) {
            return
        }
        // Example: a weight of 16 gives 16000, which exceeds the default limit of 15000; the alert
        // blocks confirmation only when the first fruit_validation factor has force_speed.
        if (data.type?.id == 11L && data.weight * 1000 > fruitMaxWeight) {
            if (factorList?.get(0)?.force_speed == true) {
                val msg = factorList?.filter { it.factor == 21f }
                        ?.firstOrNull()?.content_list?.getOrNull(0)?.message ?: ""
                requireActivity().alert {
                    message = msg
                    isCancelable = false
                    positiveButton(getString(R.string.confirm)) { }
                }.show()
                return
            }
        }
        // Category 11 under forced speed must also pass the factor 22 size and weight rules.
        if (data.type?.id == 11L && factorList?.get(0)?.force_speed == true) {
            if (!checkWeightSize(data)) return
        }
        hideSoftInput()

        // Stored before the request so the observer can return exactly what was checked.
        selectedData = data

        // Missing values are sent as 0, and the weight is sent multiplied by 1000.
        categoryLimitViewModel.categoryLimit(CategoryLimitBody(data.type?.id ?: 0L, data.length ?: 0, data.width ?: 0,
                data.height ?: 0, data.weight * 1000))
    }

    private val categoryLimitViewModel: CategoryLimitViewModel by viewModels()

    /**
     * Shows a progress dialog and fetches the configuration resource. On code 1 with a download
     * URL, it stores the URL, downloads and applies the configuration file, stores resversion,
     * reloads the categories and refreshes the grid. Any exception is only printed, and the dialog
     * is dismissed in every case by the finally block.
     */
    private fun reloadConfigData() {
        val progressDlg: ProgressDialog = requireActivity().indeterminateProgressDialog("", null, null)
        lifecycleScope.launchWhenCreated {
            try {
                // Falls back to the default call URL when no user-specific one is available.
                val baseUrl = fetchCallUrl(true, "user") ?: fetchCallUrl()
                val retrofit: Retrofit = Retrofit.Builder()
                        .client(OkHttpClientProvider.getClientInstance())
                        .addConverterFactory(GsonConverterFactory.create())
                        .baseUrl(baseUrl)
                        .build()
                val service: ConfigurationService = retrofit.create(ConfigurationService::class.java)
                val type = object : TypeToken<ResponseData<Any?>>() {}.type
                val response = service.syncClientResource(0).awaitFlashResponse(true, errorBodyType = type)
                if (response != null && response.code == 1 && response.data?.download_url != null) {
                    ProfileStore.addCustomAppProfile("latest_config_res_url", response.data?.download_url!!)

                    // The file download and configuration update run on the IO dispatcher.
                    withContext(Dispatchers.IO) {
                        if (ConfigurationReader.instance()
                                        .downloadConfigFile(response.data?.download_url!!)) {
                            ConfigurationReader.instance().updateConfig()
                            ProfileStore.addCustomAppProfile("resversion"
                                    , response.data?.resversion.toString())
                            mArticleCategory = ConfigurationReader.instance().getConfigItemListFromJson("article_category")
                        }
                    }
                    // Runs back on the lifecycle scope's context after withContext returns, so the
                    // adapter is updated there; it is skipped when the download gave no list.
                    mArticleCategory?.let { updateTypeAndWeightData(it) }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            } finally {
                if (progressDlg.isShowing) {
                    progressDlg.dismiss()
                }
            }
        }
    }
}
