/*
 * Hosts five bottom tabs as fragments in one container and switches between them when their tab
 * buttons are clicked. Non-home tabs need a login; the deliver tab also needs identity
 * verification, and the radar tab first needs a server check answered through MainViewModel.
 * Launch and new intents, a stored scheme and scan results become tab clicks or go to
 * SchemeService. mTabFragments and mTabViews share index order, so button i always shows fragment
 * i. onCreate loads the fragments before initViews clicks the home tab, and LiveData observers
 * update the deliver badge, the radar tab and the saved agreement list.
 */
package com.velmebex.express.main.ui

import app.analytics.AccountReporter
import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager.PERMISSION_GRANTED
import android.content.res.Configuration
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.activity.viewModels
import androidx.appcompat.widget.ContentFrameLayout
import androidx.core.content.ContextCompat
import com.velmebex.core.app.ExpressApplication
import com.velmebex.core.fragment.TitledFragment
import com.velmebex.express.base.ui.UserShellActivity
import com.velmebex.express.base.ui.location.RequestLocationFragment
import com.velmebex.express.base.ui.location.requestLocationWithPermissionCheck
import com.velmebex.express.core.BaseURL
import com.velmebex.express.image.GlideImageLoader
import com.velmebex.express.login.api.ILoginApi
import com.velmebex.express.main.api.ViewVisibilitySwitch
import com.velmebex.express.main.viewmodel.MainViewModel
import com.velmebex.express.main.viewmodel.SwitchViewModel
import com.velmebex.express.network.result.EventObserver
import com.velmebex.express.parcel.query.api.ParcelQueryApi
import com.velmebex.express.scheme.api.SchemeService
import com.velmebex.express.user.api.UserCacheService
import com.velmebex.express.user.qualifier.CommonUser
import com.velmebex.express.utils.QueryBundleParser
import com.velmebex.express.utils.SchemeStore
import com.velmebex.express.web.FlashWebActivity
import com.velmebex.express.web.WebViewFragment
import com.velmebex.identity.certification.ApproveState
import com.velmebex.identity.certification.IdCardFragment
import com.velmebex.widget.button.TabButton
import com.velmebex.widget.dialog.LoadingDialog
import com.huawei.hms.ml.scan.HmsScan
import com.lzy.imagepicker.ImagePicker
import language.LanguageStore
import com.velmebex.express.ph.R
import me.yokeyword.fragmentation.ISupportFragment
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import app.navigation.AppNavigator
import org.jetbrains.anko.alert
import org.jetbrains.anko.startActivity
import app.result.onError
import app.result.onFail
import app.result.onSuccess
import express.login.callback.DataCleaner
import home.DeliverFragment
import home.HomeFragment2
import home.MineFragment
import home.RecordFragment
import toast.ToastUtils

@AndroidEntryPoint
abstract class MainActivity : HiltFragmentationActivity() {
    @Inject
    @CommonUser
    protected open lateinit var homeFragment: HomeFragment2
    @Inject
    @CommonUser
    protected open lateinit var deliverFragment: DeliverFragment
    @Inject
    @CommonUser
    protected open lateinit var recordFragment: RecordFragment
    @Inject
    @CommonUser
    protected open lateinit var mineFragment: MineFragment
    /**
     * Created here rather than injected: it loads the radar URL without a back title, and onCreate
     * gives it its title text.
     */
    private val radarFragment: WebViewFragment = WebViewFragment().apply {
        setUrl(BaseURL.radarUrl())
        setWithTitleBack(false)
    }
    /**
     * Lazy so the injected fragment fields are read only after injection. The order is home,
     * record, deliver, radar, mine, so index 3 is radar, and it must match mTabViews.
     */
    private val mTabFragments: Array<TitledFragment> by lazy {
        arrayOf(
            homeFragment,
            recordFragment,
            deliverFragment,
            radarFragment,
            mineFragment
        )
    }
    @Inject
    lateinit var parcelQueryApi: ParcelQueryApi
    @Inject
    lateinit var schemeService: SchemeService
    @Inject
    lateinit var loginApi: ILoginApi
    @Inject
    lateinit var launcherApi: AppNavigator
    @Inject
    lateinit var userCacheService: UserCacheService
    @Inject
    lateinit var sessionApi: DataCleaner
    @Inject
    lateinit var visibilitySwitch: ViewVisibilitySwitch
    /**
     * Lazy because findViewById needs the layout set in onCreate. It is first read from initViews,
     * after setContentView. Its order matches mTabFragments, with the search button paired with
     * recordFragment.
     */
    private val mTabViews: Array<TabButton> by lazy {
        arrayOf(
            findViewById(R.id.homeTabButton),
            findViewById(R.id.searchTabButton),
            findViewById(R.id.deliverTabButton),
            findViewById(R.id.radarTabButton),
            findViewById(R.id.meTabButton)
        )
    }
    private val mainViewModel: MainViewModel by viewModels()
    val switchViewModel: SwitchViewModel by viewModels()
    private var currentFragment: ISupportFragment? = null
    /**
     * Becomes true once the server allows radar. After that, radar clicks skip the check and
     * switch tabs directly.
     */
    var radarChecked: Boolean = false
    /**
     * Built on the first radar click and reused. It is dismissed when the radar check result
     * arrives.
     */
    private var loadingDialog: LoadingDialog? = null
    /**
     * The full agreement set. A profile missing any entry gets the privacy dialog, and a
     * successful agree request saves this exact list into the profile.
     */
    val agreementTypes =
        listOf(
            "CUSTOMER_SERVICE_INFO",
            "CUSTOMER_BASE_INFO",
            "CUSTOMER_PRIVACY_INFO"
        )

    //链接跳转部分参数
    companion object {
        const val OPEN_URL = "open_url"
        const val PUSH_MESSAGE="push_message"
    }

    /**
     * True only when approval is enabled and the stored state equals the ordinal of TO_BE_UPLOAD
     * or REJECT. A missing user, profile or enabled flag gives false.
     */
    private fun hasIdentify(): Boolean {
        val approve_enable =
            userCacheService.commonUser()?.profile?.approve_enabled ?: return false
        if (!approve_enable) return false
        return userCacheService.commonUser()?.profile?.approve_state == ApproveState.TO_BE_UPLOAD.ordinal ||
                userCacheService.commonUser()?.profile?.approve_state == ApproveState.REJECT.ordinal
    }

    private fun handleScheme() {
        // Reads a pending scheme. It is cleared at the end, so each stored scheme is handled once.
        val scheme = SchemeStore().scheme
        if (scheme != null) {
            var pno: String? = null
            var delivery: String? = null
            // For a link such as "...cardsearch?pno=A1&delivery=1", the query becomes a bundle. A
            // non-empty pno opens the quick inquiry, and a non-empty delivery then clicks the
            // deliver tab. Either value may be absent on its own.
            if (scheme.contains("cardsearch")) {
                val uri = Uri.parse(scheme)
                val bundle =
                    QueryBundleParser.serialBundle(uri.encodedQuery)
                pno = bundle?.getString("pno")
                delivery = bundle?.getString("delivery")
                val data = Bundle()
                if (!TextUtils.isEmpty(pno)) {
                    data.putString("pno", pno)
                    parcelQueryApi.startQuickInquire(this, data)
                }
                if (!TextUtils.isEmpty(delivery)) {
                    // Queued rather than clicked at once, so the click runs after the current work
                    // on this thread.
                    post {
                        clickDeliverTab(this)
                    }
                }
            } else {
                // Any other scheme goes to SchemeService unchanged.
                val uri = Uri.parse(scheme)
                schemeService.process(uri)
            }
            SchemeStore().clear()
        }
    }

    /**
     * performClick runs onTabClicked, so the login and identity checks still apply.
     */
    private fun clickDeliverTab(activity: MainActivity) {
        activity.findViewById<TabButton>(R.id.deliverTabButton)?.performClick()
    }

    /**
     * Runs handleIntent 800 ms later on the page container. If the container is not found, the
     * intent is not handled.
     */
    private fun handleIntentDelayed(intent: Intent?) {
        findViewById<ContentFrameLayout>(R.id.pageContainer)?.postDelayed({
            handleIntent(intent, this)
        }, 800)
    }

    /**
     * A true "TAB" extra clicks home first. An "index" extra picks a tab: "0" is home plus an
     * optional action, "1" is record plus optional apply_compensation, "2" is deliver and "3" is
     * mine; radar has no index. With no index, a push_message URL goes to SchemeService.
     */
    private fun handleIntent(intent: Intent?, activity: MainActivity) {
        if (intent?.getBooleanExtra("TAB", false) ?: false) {
            findViewById<TabButton>(R.id.homeTabButton).performClick()
        }
        val type = intent?.extras?.getString("index", null)
        if (!TextUtils.isEmpty(type)) {
            // Defaults to "", which matches no action, so only the tab switch happens.
            val action = intent?.extras?.getString("action", "")

            val activity = this@MainActivity
            when (type) {
                "0" -> {
                    activity.findViewById<TabButton>(R.id.homeTabButton).performClick()
                    when (action) {
                        "scan" -> {
                            homeFragment.scanPage()
                        }
                        "idcode" -> {
                            homeFragment.barCodePage()
                        }
                        "branches" -> {
                            homeFragment.branches()
                        }
                        "customer_service" -> {
                            homeFragment.callCenter()
                        }
                    }
                }
                "1" -> {
                    activity.findViewById<TabButton>(R.id.searchTabButton).performClick()
                    when (action) {
                        "apply_compensation" -> {
                            // Clicks the search tab again and then moves the record fragment to
                            // its sent page.
                            activity.index2MySentParcelFragment()
                        }
                    }
                }
                "2" -> {
                    activity.findViewById<TabButton>(R.id.deliverTabButton).performClick()
                }
                "3" -> {
                    activity.findViewById<TabButton>(R.id.meTabButton).performClick()
                }
            }
        } else {
            intent?.extras?.getString(PUSH_MESSAGE)?.let { url ->
                val uri = Uri.parse(url)
                schemeService.process(uri)
                // If the home fragment has no arguments bundle, the isBackTask flag is not set.
                val bundle: Bundle? = homeFragment.arguments
                bundle?.putBoolean("isBackTask", true)
            }
        }
    }

    private fun isLoggedIn(): Boolean {
        return userCacheService.hasLoginUser()
    }

    private fun handleLaunchIntent(activity: MainActivity) {
        activity.handleIntentDelayed(activity.intent)
    }

    private fun isTabAccessible(): Boolean {
        return true
    }

    private fun setTabCommonClickListener() {
        // Each button passes its own index, so onTabClicked can look up the fragment at the same
        // position.
        mTabViews.forEachIndexed { i, tabButton ->
            tabButton.setOnClickListener { v ->
                onTabClicked(this, i, v)
            }
        }
    }

    private fun showHideFragment(i: Int) {
        // The fragment overload from the fragmentation base shows this tab's fragment.
        showHideFragment(mTabFragments[i])
        // Kept for onActivityResult, which forwards location results to the visible tab.
        currentFragment = mTabFragments[i]
        for (j in mTabViews.indices) {
            // Exactly one button, the one at i, stays selected; home being selected is what
            // onBackPressedSupport tests.
            mTabViews[j].isSelected = i == j
        }
    }

    /**
     * Checks run in order: login for non-home tabs, the identity dialog for deliver, tab access
     * for non-home tabs, then the server check for radar. Any early return leaves the previous tab
     * shown and selected.
     */
    private fun onTabClicked(
        activity: MainActivity,
        i: Int,
        v: View
    ) {
        val doorTab = activity.findViewById<TabButton>(R.id.homeTabButton)
        val deliverTab = activity.findViewById<TabButton>(R.id.deliverTabButton)
        val radarTab = activity.findViewById<TabButton>(R.id.radarTabButton)

        if (v != doorTab) {
            if (!activity.checkLogin()) return
        }
        if (v == deliverTab) {
            if (activity.checkIdentificationDialog()) {
                return
            }
        }
        if (v != doorTab) {
            if (!activity.isTabAccessible()) return
        }
        if (v == radarTab) {
            if (!activity.radarChecked) {
                if (activity.loadingDialog == null) {
                    activity.loadingDialog = LoadingDialog(activity)
                    // Touches outside do not close it, so it stays up until the radar observer
                    // dismisses it.
                    activity.loadingDialog?.setCanceledOnTouchOutside(false)
                }
                activity.loadingDialog?.show()
                // Returns without switching; the radar result observer switches tabs if the server
                // allows it.
                activity.mainViewModel.radarCheck()
                return
            }
        }
        // Clicking the tab that is already visible calls onTabDoubleClick before it is shown
        // again.
        if (activity.mTabFragments[i].isVisible) {
            activity.mTabFragments[i].onTabDoubleClick()
        }
        activity.showHideFragment(i)

        // Runs after the switch, so the deliver tab is already visible behind the dialog.
        if (v == deliverTab) {
            val profile = activity.userCacheService.commonUser()?.profile
            if (profile != null && !profile.has_num_and_images) {
                //Approved, but number and images are still missing
                if (activity.userCacheService.commonUser()?.profile?.approve_state == ApproveState.ADOPT.ordinal) {
                    // Declared before alert so the click listeners can dismiss it; it holds the
                    // dialog once show() returns.
                    var dialog: DialogInterface? = null
                    dialog = activity.alert {
                        val rootView = LayoutInflater.from(activity).inflate(
                            R.layout.tips_layout,
                            null
                        )
                        val tvHint = rootView.findViewById<TextView>(R.id.tvHint)
                        tvHint.text = activity.getString(R.string.need_standard_identify)
                        val tvCancel = rootView.findViewById<TextView>(R.id.tvCancel)
                        tvCancel.visibility = View.VISIBLE
                        tvCancel.text = rootView.resources.getString(R.string.later)
                        tvCancel.setOnClickListener {
                            dialog?.dismiss()
                        }
                        val tvConfirm = rootView.findViewById<TextView>(R.id.tvConfirm)
                        tvConfirm.text =
                            rootView.resources.getString(R.string.go_identification)
                        tvConfirm.setOnClickListener {
                            dialog?.dismiss()
                            val bundle = Bundle()
                            bundle.putBoolean("show_right_text_skip", false)
                            bundle.putInt("show_input", 1)
                            // Unlike checkIdentificationDialog, this also passes update_approve,
                            // because the user is already approved.
                            bundle.putBoolean("update_approve", true)
                            activity.startActivity<UserShellActivity>(
                                "fragment_class_name" to IdCardFragment::class.java.canonicalName,
                                "params" to bundle
                            )
                        }
                        customView = rootView
                    }.show()
                }
            }
        }
    }

    override fun attachBaseContext(newBase: Context) {
        // Wraps the base context with the stored locale, so resources load in the chosen language.
        super.attachBaseContext(LanguageStore.setLocal(newBase, LanguageStore.getLocal()))
    }

    //Shows the identity verification dialog when the user still has to upload or was rejected
    fun checkIdentificationDialog(): Boolean {
        // Returns true when it shows the dialog, which tells onTabClicked to stop; otherwise it
        // returns false and shows nothing.
        if (!hasIdentify()) return false
        var dialog: DialogInterface? = null
        dialog = this.alert {
            val rootView = LayoutInflater.from(this@MainActivity).inflate(
                R.layout.tips_layout,
                null
            )
            // hasIdentify allowed only these two states, so one of the branches below sets the
            // hint.
            val approve_state = userCacheService.commonUser()?.profile?.approve_state
            val tvHint = rootView.findViewById<TextView>(R.id.tvHint)
            when (approve_state) {
                ApproveState.TO_BE_UPLOAD.ordinal -> {
                    tvHint.text = getString(R.string.need_identify)
                }
                ApproveState.REJECT.ordinal -> {
                    tvHint.text = getString(R.string.need_retry_identify)
                }
            }
            val tvConfirm = rootView.findViewById<TextView>(R.id.tvConfirm)
            tvConfirm.setOnClickListener {
                dialog?.dismiss()
                val bundle = Bundle()
                bundle.putBoolean("show_right_text_skip", false)
                bundle.putInt("show_input", 1)
                this@MainActivity.startActivity<UserShellActivity>(
                    "fragment_class_name" to IdCardFragment::class.java.canonicalName,
                    "params" to bundle
                )
            }
            customView = rootView
        }.show()
        return true
    }

    /**
     * With no logged-in user it shows a dialog and returns false. Confirm opens the login flow
     * through AppNavigator.
     */
    fun checkLogin(): Boolean {
        if (!isLoggedIn()) {
            var dialog: DialogInterface? = null
            dialog = this.alert {
                val rootView = LayoutInflater.from(this@MainActivity)
                    .inflate(R.layout.hint_onebtn, null)
                val tvHint = rootView.findViewById<TextView>(R.id.tvHint)
                tvHint.text = getString(R.string.unLoginHint)
                val tvCancel = rootView.findViewById<TextView>(R.id.tvCancel)
                tvCancel.text = rootView.resources.getString(R.string.cancel)
                val tvConfirm = rootView.findViewById<TextView>(R.id.tvConfirm)
                tvConfirm.text = getString(R.string.gotoLogin)
                tvCancel.setOnClickListener { dialog?.dismiss() }
                tvConfirm.setOnClickListener {
                    launcherApi.start(this@MainActivity)
                    dialog?.dismiss()
                }
                customView = rootView
            }.show()
            return false
        }
        return true
    }

    /**
     * Clicks the search tab and then picks the record fragment's received page.
     */
    fun index2MyReceivedParcelFragment(){
        findViewById<TabButton>(R.id.searchTabButton).performClick()
        recordFragment.index2ReceivedFragment()
    }
    fun index2MySentParcelFragment(){
        findViewById<TabButton>(R.id.searchTabButton).performClick()
        recordFragment.index2SentFragment()
    }

    override fun onBackPressedSupport() {
        val doorTab = findViewById<TabButton>(R.id.homeTabButton)
        if (!doorTab.isSelected) { //如果当前tab不在首页，则点击返回首页
            doorTab.performClick()
        } else {
            // Leaving from the home tab clears session data before the default back handling.
            sessionApi.clearData()
            super.onBackPressedSupport()
        }
    }

    /**
     * Listeners must be set before the home click, because the click itself runs onTabClicked and
     * shows the home fragment.
     */
    protected open fun initViews() {
        setTabCommonClickListener()
        findViewById<TabButton>(R.id.homeTabButton).performClick()
    }

    protected open fun loadRootView() {
        // Index 0 makes home the first visible fragment, which relies on home being first in
        // mTabFragments.
        loadMultipleRootFragment(R.id.pageContainer, 0, *mTabFragments)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // 273 and 274 forward location outcomes to the current fragment if it is a
        // RequestLocationFragment; other fragments ignore them. 274 checks fine-location
        // permission itself instead of reading resultCode. 280 reads a scan result.
        when (requestCode) {
            273 -> {
                when (resultCode) {
                    Activity.RESULT_OK -> {
                        val fragment = currentFragment
                        if (fragment is RequestLocationFragment)
                            fragment.requestLocationWithPermissionCheck()
                    }
                    Activity.RESULT_CANCELED -> {
                        val fragment = currentFragment
                        if (fragment is RequestLocationFragment)
                            fragment.onDeviceLocationPermissionDenied()
                    }
                }
            }
            274 -> {
                if (ContextCompat.checkSelfPermission(ExpressApplication.instance(),Manifest.permission.ACCESS_FINE_LOCATION)!=PERMISSION_GRANTED){
                    val fragment = currentFragment
                    if (fragment is RequestLocationFragment)
                        fragment.onAppLocationPermissionDenied()
                }else{
                    val fragment = currentFragment
                    if (fragment is RequestLocationFragment)
                        fragment.requestLocationWithPermissionCheck()
                }
            }
            280 -> {
                if (data != null) {
                    try {
                        // A missing SCAN_RESULT returns from the method before
                        // super.onActivityResult is reached.
                        val hmsScan = data.getParcelableExtra<HmsScan>("SCAN_RESULT") ?: return
                        val uri = Uri.parse(hmsScan.originalValue)
                        // Failures while parsing or processing the scanned value end up in the
                        // catch below and show an invalid-code toast.
                        schemeService.process(uri)
                    } catch (e: Exception) {
                        val errorMsg = getString(R.string.invalidate_qrcode)
                        ToastUtils.userToast(this, errorMsg)
                    }
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        // Forces the stored locale onto the new configuration and onto this activity, so a
        // configuration change does not bring back another language.
        newConfig.setLocale(LanguageStore.getLocal())
        super.onConfigurationChanged(newConfig)
        LanguageStore.setLocal(this, LanguageStore.getLocal())
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must come before any use of mTabViews, whose lazy lookups need this layout.
        setContentView(R.layout.activity_main)
        // Light status bar icons, set only on API 23 and later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val decorView = window.decorView
            decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        }

        loadRootView()
        initViews()
        val activity = this
        // Queued, then delayed a further 800 ms in handleIntentDelayed, so the launch intent is
        // handled after the home tab is set up.
        post {
            handleLaunchIntent(activity)
        }
        radarFragment.setTitleText(getString(R.string.radar))
        ImagePicker.getInstance().setImageLoader(GlideImageLoader())

        // A non-zero untreated count becomes the badge text, for example 5 shows "5". Zero passes
        // "", and a fail or error hides the badge.
        mainViewModel.getUntreatNumResult().observe(activity, EventObserver {
            it.onSuccess { _, msg, result ->
                activity.findViewById<TabButton>(R.id.deliverTabButton).showNotifyNo(
                    if (result.untreated_diff_heart_beat != 0) result.untreated_diff_heart_beat.toString() else ""
                )
            }
            it.onFail { code, msg ->
                activity.findViewById<TabButton>(R.id.deliverTabButton).hideNotifyView()
            }
            it.onError {
                activity.findViewById<TabButton>(R.id.deliverTabButton).hideNotifyView()
            }
        })

        // The loading dialog closes on every result. On success a true flag shows the radar
        // fragment and sets radarChecked; a false flag shows the server message, and confirming it
        // opens the radar preview page. A fail or error only closes the dialog.
        mainViewModel.getRadarCheckResult().observe(activity, EventObserver {
            activity.loadingDialog?.dismiss()
            it.onSuccess { _, msg, data ->
                AccountReporter.report(activity.applicationContext, "A04001_radar_tab")
                if (data.flag) {
                    // Found by button position, which is 3 in mTabViews and pairs with
                    // radarFragment in mTabFragments.
                    var index = mTabViews.indexOf(activity.findViewById<TabButton>(R.id.radarTabButton))
                    if (activity.mTabFragments[index].isVisible) {
                        activity.mTabFragments[index].onTabDoubleClick()
                    }
                    activity.showHideFragment(index)
                    activity.radarChecked = true
                } else {
                    activity.alert(message = data.msg ?: "") {
                        positiveButton(R.string.confirm) {
                            AccountReporter.report(activity, "A04001_radar_web")
                            startActivity<FlashWebActivity>(FlashWebActivity.WEB_PARAM_URL to BaseURL.radarPreviewUrl())
                        }
                    }.show()
                }
            }
        })
        // On success the full list is saved to the cached user, so the agreement check below
        // passes later.
        switchViewModel.getAgreeAgreement().observe(activity, EventObserver {
            it.onSuccess { code, msg, data ->
                userCacheService.commonUser()?.let {
                    it.profile?.agreement_list = agreementTypes
                    userCacheService.saveUser(it)
                }
            }
        })
        // A personal account without all the agreements is asked for them; agreeing sends them.
        if (userCacheService.commonUser()?.let { it.profile?.agreement_list?.containsAll(agreementTypes) != true } == true) {
            // Reached only when a cached user exists whose agreement list is null or lacks an
            // entry. With no cached user there is no dialog.
            PrivacyDialog2(this, PrivacyAgreementCallback(this))
        }

        // Runs last, after the tabs and their click listeners are in place.
        handleScheme()
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // New intents get the same 800 ms delay as the launch intent.
        handleIntentDelayed(intent)
    }

    override fun onResume() {
        super.onResume()
        // Logged-out users get no count request, so their deliver badge is left unchanged.
        if (!isLoggedIn()) return
        // The count is fetched only when the switch flag is exactly 3.
        if (visibilitySwitch.flag == 3) {
            mainViewModel.untreatNum()
        }
    }
}
