/*
 * Lets the user type an address query, shows suggestions fetched through FlashLocationViewModel,
 * and returns the chosen place's coordinates to the caller. Text edits are debounced by posting a
 * Runnable to a main-thread Handler, while the search key runs the same search at once; both send
 * the trimmed text with a UUID token made once per fragment. Each suggestion result fills the
 * RecyclerView with an AddressAdapter, and tapping an item requests details with the same token.
 * The detail observer puts the first coordinate and the counters into a bundle, sets it as the
 * fragment result with code -1, and pops. sessionTotal and placeDetailTotal count non-empty
 * responses and go back with the result.
 */
package com.velmebex.common.call

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.EditorInfo
import androidx.appcompat.widget.AppCompatEditText
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.velmebex.common.FlashLocationViewModel
import com.velmebex.common.adapter.BaseAdapter
import com.velmebex.common.call.adapter.AddressAdapter
import com.velmebex.common.call.adapter.AddressPlaceAdapter
import com.velmebex.common.location.AddressData
import com.velmebex.common.location.AddressDetailBody
import com.velmebex.common.location.NewAddressSuggestionBody
import com.velmebex.common.location.NewCoordinateData
import com.velmebex.express.network.result.EventObserver
import com.velmebex.express.ph.R
import com.velmebex.express.placeorder.GoogleMapsTotal
import com.velmebex.widget.titlebar.TitleBar
import com.google.android.libraries.places.api.model.AutocompletePrediction
import com.google.android.libraries.places.api.net.PlacesClient
import dagger.hilt.android.AndroidEntryPoint
import app.result.onSuccess
import java.util.UUID

@AndroidEntryPoint
class SearchAddressFragment : Hilt_SearchAddressFragment() {

    private var mPlaceClient: PlacesClient? = null

    /**
     * placeDetailTotal counts non-empty detail responses and sessionTotal counts non-empty
     * suggestion responses; both start at 0.
     */
    var placeDetailTotal = 0
    var sessionTotal = 0

    /**
     * Sends the same token as the suggestion requests, so one fragment instance uses one token for
     * the whole search-and-select flow.
     */
    private fun getAddressDetail(placeId: String) {
        flashLocationViewModel.newGetDetailAddress(
            AddressDetailBody(
                placeId,
                mToken.toString(),
                msourceType,
                msource
            )
        )
    }

    protected val flashLocationViewModel by viewModels<FlashLocationViewModel>()

    var title = ""

    /**
     * Created once per fragment instance and sent as a string in every request and in the returned
     * GoogleMapsTotal.
     */
    val mToken: UUID = UUID.randomUUID()

    /**
     * Both values go unchanged into every request body as the source type and source.
     */
    var msourceType = "3"
    var msource = "app_android_createOrder"

    override fun getLayoutRes(): Int {
        return R.layout.fragment_search_address
    }

    /**
     * Both steps call requireView, so they depend on the view already existing here.
     */
    override fun onViewPrepared(view: View?, saveInstanceState: Bundle?) {
        initView()
        initListener()


    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    private fun initListener() {

        requireView().findViewById<TitleBar>(R.id.titleBar).back.setOnClickListener {
            pop()
        }

        requireView().findViewById<AppCompatEditText>(R.id.searchView)
            .setOnFocusChangeListener { _, _ ->
            }
        requireView().findViewById<AppCompatEditText>(R.id.searchView)
            .addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

                }

                // An empty field leaves any pending search queued; when it fires, searchAddress
                // finds blank text and returns without a request.
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    // debounce: search only after typing pauses
                    if (s.isNullOrEmpty()) {
                    } else {
                        // Removing the earlier Runnable before posting restarts the wait, so
                        // typing "a", "b", "c" less than a second apart gives one search, one
                        // second after "c".
                        mHandler.removeCallbacks(inputChecker)
                        mHandler.postDelayed(inputChecker, delayMillis)
                    }
                }

                override fun afterTextChanged(s: Editable?) {

                }

            })

        requireView().findViewById<AppCompatEditText>(R.id.searchView)
            .setOnEditorActionListener(fun(_, actionId, _): Boolean {
                return if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    searchAddress()
                    true
                } else false
            })

        flashLocationViewModel.newGetDetailAddress.observe(this, EventObserver {

            // On a success with an empty list no result is set, but the screen still pops.
            it.onSuccess { code: Int, msg: String, result: List<NewCoordinateData> ->
                if (result.isNotEmpty()) {
                    placeDetailTotal++
                    val coordinateData = result[0]
                    val bundle = Bundle().apply {
                        putSerializable("selected_address", coordinateData)
                        // placeDetailTotal is incremented before this point, so the first
                        // selection reports 1 detail request along with the suggestion count and
                        // the token.
                        putSerializable(
                            "maps_size",
                            GoogleMapsTotal(
                                0,
                                sessionTotal,
                                placeDetailTotal,
                                mToken.toString()
                            )
                        )
                    }
                    setFragmentResult(-1, bundle)
                }
                pop()
            }
        })

        // Each non-empty suggestion list raises sessionTotal and replaces the list; an empty
        // result leaves the previous list on screen.
        flashLocationViewModel.newGetSuggestionAddress.observe(this@SearchAddressFragment, EventObserver {
            it.onSuccess { code: Int, msg: String, result: List<AddressData> ->
                if (result.isNotEmpty()) {
                    sessionTotal++
                    showRvWithData(result)
                }
            }
        })
    }


    private fun initView() {
        // title is read only here, so it must be set before the view is prepared to show up.
        requireView().findViewById<TitleBar>(R.id.titleBar).tvTitle.text = title

        requireView().findViewById<RecyclerView>(R.id.v_fragment_confirm_pickup_location_rv)
            .layoutManager = LinearLayoutManager(
            context,
            RecyclerView.VERTICAL,
            false
        )


    }


    /**
     * Reads the field when it runs, so a debounced search uses the text present when it fires, not
     * when it was posted.
     */
    private fun searchAddress() {
        val key = requireView().findViewById<AppCompatEditText>(R.id.searchView).text.toString()
            .trim()
        if (TextUtils.isEmpty(key)) {
            return
        }

        flashLocationViewModel.newGetSuggestionAddress(
            NewAddressSuggestionBody(
                null,
                null,
                key,
                mToken.toString(),
                msourceType,
                msource
            )
        )

    }

    /**
     * Bound to the main looper so the delayed searchAddress, which reads views, runs on the UI
     * thread.
     */
    private val mHandler: Handler = Handler(Looper.getMainLooper())
    private val delayMillis:Long = 1000

    /**
     * lazy keeps one Runnable instance, which removeCallbacks needs in order to match the one
     * posted earlier.
     */
    private val inputChecker: Runnable by lazy { Runnable { searchAddress() } }

    /**
     * Returns quietly if the view is gone, e.g. a response after the view is destroyed. A new
     * adapter is built for each result, and a tap requests details by the item's placeId.
     */
    internal fun showRvWithData(data: List<AddressData>) {
        if (view?.findViewById<RecyclerView>(R.id.v_fragment_confirm_pickup_location_rv) == null) {
            return
        }
        var adapter = AddressAdapter()
        adapter.setOnItemClickListener(object : BaseAdapter.OnItemClickListener<AddressData> {
            override fun onItemClick(item: AddressData, position: Int) {
                getAddressDetail(item.placeId)
            }

        })

        requireView().findViewById<RecyclerView>(R.id.v_fragment_confirm_pickup_location_rv).adapter =
            adapter

        adapter?.updateData(data)

    }

    /**
     * A tap here returns the prediction itself as a Parcelable under the same "selected_address"
     * key, with no detail request and no counters.
     */
    private fun showRvWithPlaceResult(data: List<AutocompletePrediction>) {

        if (view?.findViewById<RecyclerView>(R.id.v_fragment_confirm_pickup_location_rv) == null) {
            return
        }
        var adapter = AddressPlaceAdapter()
        adapter.setOnItemClickListener(object :
            BaseAdapter.OnItemClickListener<AutocompletePrediction> {
            override fun onItemClick(item: AutocompletePrediction, position: Int) {
                var bundle = Bundle().apply {
                    putParcelable("selected_address", item)
                }
                setFragmentResult(-1, bundle)
                pop()
            }
        })
        requireView().findViewById<RecyclerView>(R.id.v_fragment_confirm_pickup_location_rv).adapter =
            adapter

        adapter?.updateData(data)

    }

    /**
     * Removing the Runnable keeps a pending search from running after destruction, when
     * requireView would throw.
     */
    override fun onDestroy() {
        super.onDestroy()

        try {
            mHandler.removeCallbacks(inputChecker)
        } catch (e:Exception) {
            e.printStackTrace()
        }
    }

}
