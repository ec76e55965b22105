/*
 * Shows a list of provinces taken from the local configuration and opens a city list for the
 * province the user taps. onViewPrepared sets up the recycler view, builds the adapter, fills it
 * through initAdapterData and then attaches the click handler. When no configuration data is
 * stored yet, initAdapterData asks the server for a resource sync while a progress dialog is
 * shown. updateConfigData then downloads and applies the new configuration on a background thread
 * and refreshes the adapter on the UI thread. Every step uses the lateinit adapter field, so it
 * must be assigned before any of them runs.
 */
package com.velmebex.express.address

import android.graphics.Rect
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.prefs.ProfileStore
import com.velmebex.configuration.ConfigurationReader
import com.velmebex.configuration.ConfigurationService
import com.velmebex.configuration.api.data.AddressItemData
import com.velmebex.configuration.api.data.ProvinceItemData
import com.velmebex.core.app.ExpressApplication
import com.velmebex.core.app.fetchCallUrl
import com.velmebex.core.fragment.TitledFragment
import com.velmebex.core.net.OkHttpClientProvider
import com.velmebex.core.net.extensions.awaitFlashResponse
import com.velmebex.express.address.adapter.AddressItemAdapter
import com.velmebex.express.ph.R
import com.velmebex.widget.titlebar.TitleBar
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.indeterminateProgressDialog
import org.jetbrains.anko.uiThread
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

open class AddressProvinceFragment : TitledFragment() {

    lateinit var mAddressItemAdapter: AddressItemAdapter<AddressItemData>

    companion object {
        const val PROVINCE_KEY: String = "province"
    }

    /**
     * Pops back to the previous fragment when there is one; otherwise this fragment is the bottom
     * of the stack, so the whole activity is closed.
     */
    private fun onBackClicked(view: View) {
        if (preFragment != null) {
            pop()
        } else {
            _mActivity.finish()
        }
    }

    /**
     * The download and the config update run off the main thread, and the "resversion" profile
     * value is saved only after both return, so the version advances only once the new data has
     * been applied; the adapter refresh is posted back to the UI thread.
     */
    private fun updateConfigData(downloadUrl: String?, resversion: String) {
        doAsync {
            ConfigurationReader.instance().downloadConfigFile(downloadUrl!!)
            ConfigurationReader.instance().updateConfig()
            ProfileStore.addCustomAppProfile("resversion", resversion)
            uiThread {
                mAddressItemAdapter.updateData(ConfigurationReader.instance().getConfigCountryData()!!)
            }
        }
    }

    /**
     * Open so subclasses can replace the click behaviour; this handler reacts only to
     * ProvinceItemData items and ignores any other AddressItemData.
     */
    open fun adapterItemClick() {
        mAddressItemAdapter.setOnItemClickListener(object : AddressItemAdapter.ItemClickListener{
            override fun <T : AddressItemData> onItemClick(item: T, view: View?) {
                if (item is ProvinceItemData) {
                    val cityFragment = CityListFragment()
                    val bundle = Bundle()
                    // The tapped province reaches CityListFragment through its arguments under
                    // PROVINCE_KEY.
                    bundle.putSerializable(PROVINCE_KEY, item)
                    cityFragment.arguments = bundle
                    start(cityFragment)
                }
            }

        })
    }

    override fun getLayoutRes(): Int {
        return R.layout.fragment_address_item_list
    }

    /**
     * Uses the stored country data when it exists; otherwise the list stays empty until the server
     * sync and config download complete.
     */
    open fun initAdapterData() {
        val countryItem = ConfigurationReader.instance().getConfigCountryData()
        if (countryItem == null) {
            val str = resources.getString(R.string.data_is_updating)
            val dialog = requireActivity().indeterminateProgressDialog(str)
            val resVersion = ProfileStore.getCustomAppProfile("resversion")

            lifecycleScope.launchWhenCreated {

                // If no "user" endpoint is returned, the builder falls back to the default
                // fetchCallUrl() as its base URL.
                val endpoint = fetchCallUrl(true, "user")
                val service = Retrofit.Builder()
                    .client(OkHttpClientProvider.getClientInstance())
                    .addConverterFactory(GsonConverterFactory.create())
                    .baseUrl(endpoint ?: fetchCallUrl())
                    .build()
                    .create(ConfigurationService::class.java)
                // An empty stored version is sent as 0L, so the server treats the client as having
                // no resources; a stored "12" is sent as 12.
                val response = service.syncClientResource(
                    if (TextUtils.isEmpty(resVersion)) 0L else resVersion.toLong()
                ).awaitFlashResponse()
                // The dialog is dismissed whatever the response was.
                dialog.dismiss()
                // Only a response with code 1 and non-null data starts the download; any other
                // result leaves the list empty and shows no message.
                response?.takeIf { it.code == 1 }?.data?.let { data ->
                    updateConfigData(data.download_url, data.resversion.toString())
                }
            }

        } else {
            mAddressItemAdapter.updateData(countryItem)
        }

    }

    override fun onViewPrepared(rootView: View?, savedInstanceState: Bundle?) {

        requireView().findViewById<TitleBar>(R.id.titleBar).back.setOnClickListener { clickedView ->
            onBackClicked(clickedView)
        }

        requireView().findViewById<RecyclerView>(R.id.addressRecyclerView)
                .layoutManager = LinearLayoutManager(ExpressApplication.instance())
        // Created before initAdapterData and adapterItemClick because both read the lateinit
        // field.
        mAddressItemAdapter = AddressItemAdapter()
        initAdapterData()
        adapterItemClick()
        requireView().findViewById<RecyclerView>(R.id.addressRecyclerView).adapter = mAddressItemAdapter

        requireView().findViewById<RecyclerView>(R.id.addressRecyclerView).addItemDecoration(
                object : RecyclerView.ItemDecoration() {
                    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                        super.getItemOffsets(outRect, view, parent, state)
                        // Position 0 gets no offset, so the spacing appears only between rows and
                        // not above the first one.
                        if (parent.getChildAdapterPosition(view) > 0) {
                            outRect.top = resources.getDimension(R.dimen.view_margin_padding_10).toInt()
                        }
                    }
                })
    }
}
