// Job 122's test, to go back into src/test/java/com/velmebex/express/ui/MaterialJobsTest.kt once
// express.ui.MaterialOrderFragmentComponent is in the root component (it needs P5's binding of
// express.navigation.AddressBookNavigator).
    @Test
    fun materialsAreOrderedAndTheOrderIsInTheHistory() {
        harness.start()
        val shop = openLink("velmebex://fe/material_order")
        assertTrue(harness.awaitRequest("GET /gw/oms/customer/app/material/list"))
        settle()
        val list = shop.fragment<MaterialListFragment>().requireView()
        list.findViewById<RecyclerView>(R.id.material_recycler).row(0).findViewById<CheckBox>(R.id.materialCheck).performClick()
        harness.record(shop, "materials")
        list.findViewById<Button>(R.id.material_next).performClick()
        settle()

        val form = shop.fragment<MaterialOrderFragment>()
        form.requireView().findViewById<EditText>(R.id.receiverName).setText("Ana Cruz")
        form.requireView().findViewById<EditText>(R.id.receiverMobile).setText("09171234567")
        form.requireView().findViewById<EditText>(R.id.receiverAddress).setText("12 Padre Faura St")
        // the region picker's answer, as AddressManager's screen gives it back
        form.onActivityResult(MaterialOrderFragment.REQUEST_ADDRESS_ITEM, Activity.RESULT_OK, Intent().putExtra("address_item_key",
            AddressTableItem("Philippines", "PH", "Metro Manila", "PH01", "Manila", "PH0101", "Ermita", "PH010102", "1000")))
        harness.record(shop, "material-order")
        form.requireView().findViewById<Button>(R.id.submit_mo_order).performClick()
        assertTrue(harness.awaitRequest("POST /gw/oms/customer/app/material/order"))
        settle()

        val success = harness.followFrom(shop) as MaterialOrderActivity
        assertTrue("within 3 days" in harness.record(success, "material-ordered"))
        success.fragment<OrderSuccessFragment>().requireView().findViewById<Button>(R.id.detail).performClick()
        val history = harness.followFrom(success) as MaterialOrderActivity
        assertTrue(harness.awaitRequest("GET /gw/oms/customer/app/material/order/list/v2"))
        settle()
        assertTrue(harness.record(history, "material-history").any { "Ana Cruz" in it })
    }

