/*
 * Shows a list of parcels passed in the arguments, lets the user open each one in a fill fragment
 * for editing, and hands the current list back to the hosting activity as its result. The
 * adapter's items are the list the user sees and edits. After each edit, delete or back press, the
 * activity result is set again from those items. When a rate request body is passed in, the
 * fragment posts it once. It then copies the returned order amounts into the parcels by position
 * and recomputes the summary line of parcel count and total fee.
 */
package com.velmebex.enterpriseuser.main

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.util.Log
import android.view.View
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import app.result.onResponse
import app.result.onSuccess
import com.velmebex.core.app.AppContext
import com.velmebex.core.app.ExpressApplication
import com.velmebex.core.app.fetchCallUrl
import com.velmebex.core.fragment.TitledFragment
import com.velmebex.core.net.CodeType
import com.velmebex.core.net.HandleType
import com.velmebex.core.net.ResponseData
import com.velmebex.core.net.OkHttpClientProvider.getClientInstance
import com.velmebex.core.netx.DoubleResult
import com.velmebex.core.netx.SingleResult
import com.velmebex.core.netx.call.FlashErrorResponseX
import com.velmebex.enterpriseuser.main.adapter.ParcelListAdapter
import com.velmebex.enterpriseuser.task.TaskService
import com.velmebex.express.placeorder.BReceiverFillFragment
import com.velmebex.express.placeorder.NewRateOrderListBody
import com.velmebex.express.placeorder.PlaceOrder
import com.velmebex.express.ph.R
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import format.util.getMoneyText
import kotlinx.android.synthetic.main.fragment_list_parcel.*
import kotlinx.coroutines.suspendCancellableCoroutine
import org.jetbrains.anko.indeterminateProgressDialog
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.io.IOException
import java.net.ConnectException
import java.net.SocketException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.util.concurrent.CancellationException
import java.util.concurrent.TimeoutException
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

/**
 * Open so that subclasses can supply a different fill screen through fillFragmentClass.
 */
open class OrderListPreviewFragment : TitledFragment() {
    /**
     * The adapter's items are what every result intent carries, so edits made through the adapter
     * are what the caller receives.
     */
    val mAdapter: ParcelListAdapter = ParcelListAdapter()
    /**
     * Filled from the "parcels_new" argument. The rate response is written into it by index, so it
     * must have at least as many entries as the response's order_list.
     */
    protected var parcelArrayList: ArrayList<PlaceOrder> = arrayListOf()
    /**
     * The getter builds a new fragment on each access, so every item click starts a fresh
     * instance.
     */
    protected open val fillFragmentClass: TitledFragment
            get() = BReceiverFillFragment()
    /**
     * Read from the arguments in onViewPrepared and only forwarded to the fill fragment on item
     * click.
     */
    protected var bulkyEnterEnabled:Boolean = false

    protected var fruitEnterEnabled:Boolean = false

    override fun getLayoutRes(): Int {
        return R.layout.fragment_list_parcel
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onFragmentResult(requestCode: Int, resultCode: Int, data: Bundle?) {
        super.onFragmentResult(requestCode, resultCode, data)
        // Only results from the fill screen opened in onItemClick are handled here.
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_CODE_FILL) {
            if (data == null) return
            val order = data.getSerializable("place_order_data") as PlaceOrder
            // The fill screen echoes back the index it was given in onItemClick. A missing index
            // falls back to 0.
            val position = data.getInt("position", 0)
            // Removing and re-adding at the same index swaps one parcel and keeps the size and
            // order. With three items and position 1, only the middle item changes.
            mAdapter.items.removeAt(position)
            mAdapter.items.add(position, order)
            mAdapter.notifyDataSetChanged()
            val intent = Intent()
            // The result is refreshed after every edit, so the caller has the current list
            // whenever this screen is left.
            intent.putExtra(RETURN_PARCEL_DATA_KEY, mAdapter.items)
            _mActivity.setResult(Activity.RESULT_OK, intent)
            setDisplayText(mAdapter.items)
        }
    }

    override fun onViewPrepared(view: View?, bundle: Bundle?) {
        // The title's back control goes through handleBack so that the result is set before
        // leaving.
        titleListParcel.back.setOnClickListener {
            handleBack(
                it
            )
        }
        recyclerParcelList.adapter = mAdapter
        // Without this argument the adapter stays empty and no summary text is set here.
        arguments?.getSerializable("parcels_new")?.also {
            parcelArrayList = it as ArrayList<PlaceOrder>
            mAdapter.updateData(it)
            setDisplayText(parcelArrayList)
        }
        // Missing arguments or a missing key both yield false.
        bulkyEnterEnabled = arguments?.getBoolean("bulky_enter_enabled", false)?:false
        fruitEnterEnabled = arguments?.getBoolean("fruit_enter_enabled", false)?:false
        (arguments?.getSerializable(RATE_LIST_DATA_KEY) as? NewRateOrderListBody)?.also {
            requestRateOrderList(it)
        }
        mAdapter.setOnItemClickListener(object : ParcelListAdapter.OnItemClickListener {
            override fun onItemClick(
                item: PlaceOrder,
                view: View?,
                i: Int
            ) {

                // The item's index travels in the bundle and comes back in onFragmentResult under
                // REQUEST_CODE_FILL.
                startForResult(fillFragmentClass.apply {
                    arguments = Bundle().apply {
                        putInt("position", i)
                        putSerializable("place_order_data", item)
                        putBoolean("bulky_enter_enabled", bulkyEnterEnabled)
                        putBoolean("fruit_enter_enabled", fruitEnterEnabled)
                        putSerializable("Delivery_Data", item.mDeliverAddressData)
                    }
                }, REQUEST_CODE_FILL)
            }

            // The list is not changed here; this re-publishes the adapter's items as the result
            // and recomputes the summary.
            override fun onDelete() {
                val intent = Intent()
                intent.putExtra(RETURN_PARCEL_DATA_KEY, mAdapter.items)
                _mActivity.setResult(Activity.RESULT_OK, intent)
                setDisplayText(mAdapter.items)
            }
        })
    }

    /**
     * Sums each parcel's TOTAL_AMOUNT entry. Parcels with null or empty order_amounts add nothing
     * to the fee but still count as parcels. For example, parcels with totals 1500 and 2500 plus
     * one without amounts give a count of "3" and a total of 4000 before formatting.
     */
    fun setDisplayText(arrayList: ArrayList<PlaceOrder>) {
        var total = 0L
        for (item in arrayList) {
            val fee = item.order_amounts
            if (!fee.isNullOrEmpty()) {
                val totalFee = fee.filter {
                    it.item == "TOTAL_AMOUNT"
                }
                // Only the first TOTAL_AMOUNT entry of a parcel is added.
                total += totalFee[0].amount
            }
        }

        var num = arrayList.size.toString()
        var fee = getMoneyText(total)
        val result = SpannableString(
            "${resources.getString(
                R.string.total
            )} ${num} ${resources.getString(
                R.string.parcelUnit
            )}   ${getString(R.string.totalFee)} $fee"
        )

        // The text ends with the fee, so the last fee.length characters are exactly the fee. Only
        // that part is colored.
        result.setSpan(
            ForegroundColorSpan(resources.getColor(R.color.color_fe00)),
            result.length - fee.length,
            result.length,
            Spannable.SPAN_INCLUSIVE_INCLUSIVE
        )
        tvDetial.text = result

    }

    /**
     * The result must be set before onBackPressed so that the activity already holds the list when
     * this screen closes.
     */
    private fun handleBack(view: View) {
        val intent = Intent()
        intent.putExtra(RETURN_PARCEL_DATA_KEY, mAdapter.items)
        _mActivity.setResult(Activity.RESULT_OK, intent)
        _mActivity.onBackPressed()
    }

    private fun requestRateOrderList(payload: NewRateOrderListBody) {
        // The block waits until the lifecycle is at least CREATED. The progress dialog stays up
        // until the response is handled below.
        lifecycleScope.launchWhenCreated {
            val dialog = requireActivity().indeterminateProgressDialog("", null, null)
            // A Retrofit instance and service are built for each request, using the shared OkHttp
            // client and the app's base URL.
            val call = Retrofit.Builder()
                .client(getClientInstance())
                .addConverterFactory(GsonConverterFactory.create())
                .baseUrl(fetchCallUrl())
                .build()
                .create(TaskService::class.java)
                .newRateOrderList(
                    payload
                )
            // Configured handlers can react to specific business codes (BIZ) or error-response
            // codes (NET).
            val handlers = AppContext.appConfig().specifiedCodeHandlers()
            // Only business code 1 counts as success. Any other code in a 2xx body becomes a Fail
            // with a toast.
            val successCode = 1
            val showFailToast = true
            val showErrorToast = true

            // Reduces the call to one of three outcomes. Success means a body was received,
            // whatever its code. Fail means a non-2xx response whose error body was parsed. Error
            // means any exception.
            val result = try {
                val data = call.awaitBody()
                // business codes may be handled by a configured handler; its outcome does not change the result
                if (!handlers.isNullOrEmpty()) {
                    handlers.firstOrNull { it.codeType == CodeType.BIZ && it.handleCode == data.code }
                        ?.handle(data.code, data.message, data.data, call.request())
                }
                DoubleResult.Success(data.code, data.message, data.data)
            } catch (error: FlashErrorResponseX) {
                if (handlers.isEmpty()) {
                    DoubleResult.Fail(error.code, error.message, error.data)
                } else {
                    // Only a NET handler whose code equals the error code is used.
                    val handler = handlers.firstOrNull {
                        it.codeType == CodeType.NET && it.handleCode == error.code
                    }
                    if (handler == null) {
                        DoubleResult.Fail(error.code, error.message, error.data)
                    } else {
                        // The original error text is parsed again to get the data part
                        // generically. It is then round-tripped through JSON into Any, which Gson
                        // turns into maps, lists or primitives.
                        val errorData = Gson().fromJson<ResponseData<*>>(
                            error.oriString,
                            object : TypeToken<ResponseData<*>>() {}.type
                        )
                        val handlerData = Gson().fromJson<Any>(
                            Gson().toJson(errorData?.data),
                            object : TypeToken<Any>() {}.type
                        )
                        // The handler decides the outcome. RETRY re-sends the call once. INTERCEPT
                        // marks the failure as intercepted. Any other answer gives a plain Fail.
                        when (handler.handle(error.code, error.message, handlerData, call.request())) {
                            HandleType.RETRY -> try {
                                // a clone carries the request's headers already
                                val retryCall = call.clone()
                                // The retry's outcome is final and is not passed to the handlers
                                // again.
                                val retryData = retryCall.awaitBody()
                                DoubleResult.Success(retryData.code, retryData.message, retryData.data)
                            } catch (retryError: FlashErrorResponseX) {
                                DoubleResult.Fail(retryError.code, retryError.message, retryError.data)
                            } catch (e: IOException) {
                                DoubleResult.Error(e)
                            } catch (e: Throwable) {
                                DoubleResult.Error(e)
                            }
                            // The intercepted flag suppresses the failure toast further down.
                            HandleType.INTERCEPT -> DoubleResult.Fail(error.code, error.message, error.data).apply {
                                intercepted = true
                            }
                            else -> DoubleResult.Fail(error.code, error.message, error.data)
                        }
                    }
                }
            } catch (e: IOException) {
                DoubleResult.Error(e)
            } catch (e: Throwable) {
                DoubleResult.Error(e)
            }

            // Maps the outcome to a SingleResult. Only a Success with the success code stays a
            // success.
            val singleResult = when (result) {
                is DoubleResult.Success -> {
                    if (result.code == successCode) {
                        SingleResult.Success(result.code, result.message, result.data)
                    } else {
                        if (showFailToast) {
                            Toast.makeText(
                                ExpressApplication.instance().applicationContext,
                                result.message,
                                Toast.LENGTH_LONG
                            ).show()
                        }
                        SingleResult.Fail(result.code, result.message, result.data)
                    }
                }
                is DoubleResult.Fail -> {
                    // An intercepted failure is assumed to be dealt with by its handler, so no
                    // toast is shown.
                    if (showFailToast && !result.intercepted) {
                        Toast.makeText(
                            ExpressApplication.instance().applicationContext,
                            result.message,
                            Toast.LENGTH_LONG
                        ).show()
                    }
                    // The failure's data is dropped; only the code, message and intercepted flag
                    // go on.
                    SingleResult.Fail(result.code, result.message, null).apply {
                        intercepted = result.intercepted
                    }
                }
                is DoubleResult.Error -> {
                    if (showErrorToast) {
                        val exception = result.exception
                        // Connection, DNS and timeout errors show one generic network message
                        // instead of the exception text.
                        if (exception is SocketException || exception is UnknownHostException
                            || exception is ConnectException || exception is TimeoutException || exception is SocketTimeoutException
                        ) {
                            val applicationContext = ExpressApplication.instance().applicationContext
                            Toast.makeText(
                                applicationContext,
                                applicationContext.getString(R.string.network_is_unreachable, 1),
                                Toast.LENGTH_LONG
                            ).show()
                        } else if (exception is CancellationException) {
                            // Cancellation is only logged, with the request URL, and shows no
                            // toast.
                            Log.e("jobcancel", "${call.request().url} ${exception.message}")
                        } else {
                            // Any other error shows its message, if it has one.
                            exception.message?.let {
                                Toast.makeText(
                                    ExpressApplication.instance().applicationContext,
                                    it,
                                    Toast.LENGTH_LONG
                                ).show()
                            }
                        }
                    }
                    SingleResult.Error(result.exception)
                }
            }

            // On success, the amounts from response item i go to parcel i. The response order must
            // therefore match the order of parcelArrayList.
            singleResult
                .onResponse { dialog?.dismiss() }
                .onSuccess { _, _, result ->
                    result.order_list.forEachIndexed { index, item ->
                        parcelArrayList[index].order_amounts = item.order_amounts
                    }
                    // The summary is recomputed from parcelArrayList after the amounts are copied.
                    mAdapter.updateData(parcelArrayList)
                    setDisplayText(parcelArrayList)
                }
        }
    }

    /**
     * Enqueues the call and resumes with its body; an unsuccessful response is parsed from the
     * error body into a [FlashErrorResponseX].
     */
    private suspend fun <T : Any> Call<T>.awaitBody(): T = suspendCancellableCoroutine { continuation ->
        continuation.invokeOnCancellation { this@awaitBody.cancel() }
        // The call runs asynchronously. Exactly one of the callbacks resumes the continuation, and
        // cancelling the coroutine cancels the call.
        enqueue(object : Callback<T> {
            override fun onFailure(call: Call<T>, throwable: Throwable) {
                continuation.resumeWithException(throwable)
            }

            override fun onResponse(call: Call<T>, response: Response<T>) {
                // A 2xx response with an empty body resumes with a NullPointerException, which the
                // caller turns into DoubleResult.Error.
                if (response.isSuccessful) {
                    val body = response.body()
                    if (body != null) {
                        continuation.resume(body)
                    } else {
                        continuation.resumeWithException(NullPointerException("Response body is null"))
                    }
                } else {
                    // A missing or unreadable error body throws inside this block. The catch then
                    // passes that exception on, so the caller sees an Error rather than a Fail.
                    try {
                        val type = try {
                            object : TypeToken<ResponseData<*>>() {}.type
                        } catch (e: Throwable) {
                            object : TypeToken<ResponseData<*>>() {}.type
                        }
                        val errorString = response.errorBody()?.string()
                        val data = Gson().fromJson<ResponseData<*>>(errorString, type)
                        val error = FlashErrorResponseX(data.code, data.message, data.data)
                        // The raw error text is kept so that a NET handler's data can be parsed
                        // from it again.
                        error.oriString = errorString
                        continuation.resumeWithException(error)
                    } catch (e: Throwable) {
                        continuation.resumeWithException(e)
                    }
                }
            }
        })
    }

    companion object {
        /**
         * Ties the fill screen's result to onFragmentResult.
         */
        const val REQUEST_CODE_FILL = 160
        const val RATE_LIST_DATA_KEY = "key_rate_list_data"
        /**
         * The extra under which every result intent carries the adapter's current items.
         */
        const val RETURN_PARCEL_DATA_KEY = "key_return_parcel_data"
    }
}
