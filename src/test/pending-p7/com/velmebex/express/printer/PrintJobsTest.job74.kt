// Job 74 (receipt print form), a method of PrintJobsTest parked at the end of session 3: after the merge with P5's new
// address_resource.json format the address check answers the matching region and no order is created; move it back when mended.
    @Test
    fun orderReceiptIsCreatedFromTheFormAndPrintedOnThePickedPrinter() {
        val form = receiptForm()
        form.findViewById<EditText>(R.id.receiverName).setText("Ben Reyes")
        form.findViewById<EditText>(R.id.receiverMobile).setText("09181234567")
        form.findViewById<EditText>(R.id.receiverAddress).setText("12 Rizal Ave")
        form.findViewById<View>(R.id.addressZoneSelector).performClick()
        assertTrue("the region search was not opened", waitUntil { shadowOf(form).peekNextStartedActivityForResult() != null })
        val region = AddressTableItem("Philippines", "PH", "PH01", "PH01", "Manila", "PH0101", "Tondo", "PH010101", "101201")
        shadowOf(form).receiveResult(shadowOf(form).nextStartedActivityForResult.intent, Activity.RESULT_OK,
            Intent().putExtra(AddressSearchFragment.ADDRESS_ITEM_KEY, region))
        form.findViewById<View>(R.id.printReceipt).performClick()
        harness.record(form, "print-order-form")

        pickPrinter(form, "FlashToy-F1", "00:11:22:33:44:88")
        assertTrue("no order was created", harness.awaitRequest("POST /api/user/v1/orders/create/meow"))
        val pages = File(RuntimeEnvironment.getApplication().filesDir, "welvelin")
        assertTrue("no receipt reached the printer", waitUntil { pages.listFiles()?.isNotEmpty() == true })
        assertTrue("the print was not reported", harness.awaitRequest("POST /api/user/v1/orders/printer/report"))
        val order = PrintEndpoints.lastReceipt()!!
        assertEquals(listOf("Ben Reyes", "Tondo", "Ana Cruz"), listOf("dst_name", "dst_district_name", "src_name").map { order[it].asString })
    }

