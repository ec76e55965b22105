package com.velmebex.express.main

import android.os.Bundle
import android.view.View
import com.velmebex.core.fragment.BaseFragment
import com.velmebex.express.base.ui.UserShellActivity
import com.velmebex.express.main.api.ViewVisibilitySwitch
import com.velmebex.express.record.CRecordListIndexFragment
import com.velmebex.express.user.api.UserCacheService
import com.velmebex.utils.clickWithTrigger
import express.navigation.MaterialNavigator
import org.jetbrains.anko.startActivity
import javax.inject.Inject

/**
 * The Deliver tab: entries to place an order, print orders in a batch or one by one, the records,
 * and packaging materials. Each entry opens its page in the shell; the personal tab
 * (PersonalFragment2) uses the personal pages given here, the KA tab (DeliveryNavFragment) its own.
 */
open class DeliveryIndexFragment : Hilt_DeliveryIndexFragment() {

    @Inject
    lateinit var userCacheService: UserCacheService

    @Inject
    lateinit var visibilitySwitch: ViewVisibilitySwitch

    @Inject
    lateinit var materialActionApi: MaterialNavigator

    open val orderPageFragment: Class<out BaseFragment>
        get() = pageClass("com.velmebex.express.placeorder.CUserDeliveryFragment")

    open val batchPrintFragment: Class<out BaseFragment>
        get() = pageClass("com.velmebex.express.order.batch.CBatchPrintFragment")

    open val receiptPageFragment: Class<out BaseFragment>
        get() = pageClass("com.velmebex.express.order.print.CPrintOrderFragment")

    open val recordFragment: Class<out BaseFragment>
        get() = CRecordListIndexFragment::class.java

    @Suppress("UNCHECKED_CAST")
    private fun pageClass(name: String): Class<out BaseFragment> = Class.forName(name) as Class<out BaseFragment>

    override fun getLayoutRes(): Int = R.layout.fragment_delivery_index

    override fun onViewPrepared(view: View?, savedInstanceState: Bundle?) {
        val root = requireView()
        root.findViewById<View>(R.id.deliveryOrder).clickWithTrigger { open(orderPageFragment) }
        root.findViewById<View>(R.id.deliveryBatchPrint).clickWithTrigger { open(batchPrintFragment) }
        root.findViewById<View>(R.id.deliveryReceiptPrint).clickWithTrigger { open(receiptPageFragment) }
        root.findViewById<View>(R.id.deliveryRecords).clickWithTrigger { open(recordFragment) }
        root.findViewById<View>(R.id.deliveryMaterial).clickWithTrigger { materialActionApi.orderMaterial(_mActivity) }
    }

    private fun open(page: Class<out BaseFragment>) {
        startActivity<UserShellActivity>("fragment_class_name" to page.canonicalName)
    }
}
