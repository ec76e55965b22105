package com.velmebex.enterpriseuser.receiveradderess

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import app.address2.AddressApi
import app.result.onSuccess
import com.velmebex.core.app.fetchCallUrl
import com.velmebex.core.fragment.TitledFragment
import com.velmebex.core.net.OkHttpClientProvider
import com.velmebex.core.net.extensions.awaitFlashResponse
import com.velmebex.express.addrbooks.data.AddressRecommendBody
import com.velmebex.express.address.addressdialog.AddressSelectorDialog
import com.velmebex.express.address_lib.AddressTableItem
import com.velmebex.express.deliver.MaterialViewModel
import com.velmebex.express.network.result.EventObserver
import com.velmebex.express.ph.R
import com.velmebex.express.user.api.common.AddressData
import com.velmebex.express.utils.addClickSpannable
import com.velmebex.express.web.FlashWebActivity
import com.velmebex.widget.input.ClearImageEditText
import com.velmebex.widget.tabview.UserTabView
import com.velmebex.widget.titlebar.TitleBar
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.jetbrains.anko.indeterminateProgressDialog
import org.jetbrains.anko.support.v4.startActivity
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import toast.ToastUtils

/**
 * The B receiver form (add or edit an entry of the KA address book): name, numbers, the region
 * (picked in the offline region search, request 281), postal code and detail address. Confirm
 * checks the form, asks for the regions the address may lie in and lets the user pick one
 * (AddressSelectionListener) before saveToAddress() sends it. Arguments: "title", "address_data"
 * (the entry edited) and "prompt_types" (the islands prompt shown under the region).
 */
abstract class AddressFillFragment : TitledFragment() {
    var mAddressTableItem: AddressTableItem? = null
    var addr_core_id: Int? = null
    var islandsPromptType: String? = null
    /** The id of the entry edited, empty for a new one. */
    var addressId = ""
    private val configViewModel by viewModels<MaterialViewModel>(OwnerFragmentProducer(this))

    /** Sends the form; the subclass adds or updates the entry. */
    abstract fun saveToAddress()

    override fun getLayoutRes() = R.layout.fragment_address_fill

    override fun onViewPrepared(view: View?, savedInstanceState: Bundle?) {
        val root = requireView()
        val titleBar = root.findViewById<TitleBar>(R.id.titleBar)
        arguments?.getString(TITLE_KEY)?.let { titleBar.tvTitle.text = it }
        titleBar.back.setOnClickListener { if (preFragment != null) pop() else _mActivity.finish() }
        islandsPromptType = arguments?.getString("prompt_types")
        for (id in intArrayOf(R.id.nameInput, R.id.numberInput, R.id.cellOtherInput, R.id.addressInput)) {
            val input = root.findViewById<TextView>(id)
            input.addTextChangedListener(SelectionResetWatcher(input))
        }
        root.findViewById<UserTabView>(R.id.addressZoneSelector).setOnClickListener {
            lifecycleScope.launch { showAddressLoading(this@AddressFillFragment) }
        }
        root.findViewById<Button>(R.id.confirmBtn).setOnClickListener { validateAndConfirm() }
        configViewModel.getPrompt().observe(this, EventObserver { it.onSuccess(IslandsPromptHandler(this)) })
        (arguments?.getSerializable("address_data") as? AddressData)?.let { prefill(it) }
    }

    /** Shows the entry edited and looks its region up in the offline table. */
    private fun prefill(address: AddressData) {
        addressId = address.id
        val root = requireView()
        root.findViewById<ClearImageEditText>(R.id.nameInput).setText(address.name)
        root.findViewById<ClearImageEditText>(R.id.numberInput).setText(address.phone)
        root.findViewById<ClearImageEditText>(R.id.cellOtherInput).setText(address.phone2 ?: "")
        root.findViewById<ClearImageEditText>(R.id.addressInput).setText(address.detail_address)
        root.findViewById<UserTabView>(R.id.addressZoneSelector).tvName.text =
            "${address.district_name} ${address.city_name} ${address.province_name}"
        root.findViewById<UserTabView>(R.id.districtCodeSelector).tvName.text = address.postal_code
        val dialog = requireActivity().indeterminateProgressDialog("", null, LoadSelectedAddressDialog)
        lifecycleScope.launchWhenCreated {
            mAddressTableItem = withContext(Dispatchers.IO) { loadAddressItem(address) }
            dialog.dismiss()
        }
    }

    /**
     * The text between "{" and "}" links to the branch finder; without both braces the whole word
     * is shown as it is.
     */
    fun addIslandsData(word: String) {
        val tips = requireView().findViewById<TextView>(R.id._islands_tips)
        val start = word.indexOf('{')
        val end = word.indexOf('}')
        if (start < 0 || end < start) {
            tips.text = word
            return
        }
        tips.addClickSpannable(word, word.substring(start + 1, end)) {
            startActivity<FlashWebActivity>(FlashWebActivity.WEB_PARAM_URL to fetchCallUrl(false, "findBranch"))
        }
    }

    /** Name, a number, the address and the region are needed, in that order; the first missing one is marked. */
    private fun validateAndConfirm() {
        val root = requireView()
        val missing = when {
            text(R.id.nameInput).isEmpty() -> R.id.nameInput to R.string.inputName
            text(R.id.numberInput).isEmpty() && text(R.id.cellOtherInput).isEmpty() -> R.id.numberInput to R.string.inputNumber
            text(R.id.addressInput).isEmpty() -> R.id.addressInput to R.string.inputAddress
            mAddressTableItem == null -> R.id.addressZoneSelector to R.string.city_is_null
            else -> null
        }
        if (missing != null) {
            root.findViewById<View>(missing.first).isSelected = true
            ToastUtils.userToast(this, missing.second)
            return
        }
        recommend(mAddressTableItem!!)
    }

    private fun text(id: Int) = requireView().findViewById<TextView>(id).text?.trim()?.toString() ?: ""

    /**
     * Offers the regions found for the address, the user's own region last. A single region equal
     * to the chosen one, none, or a failed request saves the form as it is.
     */
    private fun recommend(item: AddressTableItem) {
        lifecycleScope.launchWhenCreated {
            val response = Retrofit.Builder().client(OkHttpClientProvider.getClientInstance())
                .addConverterFactory(GsonConverterFactory.create())
                .baseUrl(fetchCallUrl())
                .build().create(AddressApi::class.java)
                .addressRecommend(AddressRecommendBody(item.province_code, item.city_code, item.district_code,
                    item.postal_code, text(R.id.addressInput), "", "10"))
                .awaitFlashResponse(false)
            val infos = if (response?.code == 1) response.data?.address_simple_info_list.orEmpty() else emptyList()
            val same = infos.size == 1 && infos[0].district_code == item.district_code && infos[0].postal_code == item.postal_code
            if (infos.isEmpty() || same) {
                saveToAddress()
                return@launchWhenCreated
            }
            val rows = infos.map { "${it.district_name}\t${it.city_name}\t${it.province_name}\t${it.postal_code}" } +
                "${item.district_name}\t${item.city_name}\t${item.province_name}\t${item.postal_code}"
            AddressSelectorDialog(_mActivity, rows, AddressSelectionListener(this@AddressFillFragment, infos))
        }
    }

    /** The region picked in the offline search (request 281) fills the region and postal code. */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        val item = data?.getSerializableExtra("address_item_key") as? AddressTableItem
        if (requestCode != 281 || resultCode != Activity.RESULT_OK || item == null) return
        mAddressTableItem = item
        requireView().findViewById<UserTabView>(R.id.addressZoneSelector).apply {
            tvName.text = "${item.district_name} ${item.city_name} ${item.province_name}"
            isSelected = false
        }
        requireView().findViewById<UserTabView>(R.id.districtCodeSelector).tvName.text = item.postal_code
    }
}
