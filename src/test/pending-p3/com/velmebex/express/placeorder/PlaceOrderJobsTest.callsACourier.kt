// Jobs 35/36 test, to go back into PlaceOrderJobsTest once com.velmebex.common.call compiles: CallCourierFragment
// opens ServicePointFragment, which needs its BaseFragment import and layout fragment_service_point (54 errors).

    /** Jobs 35 and 36: a courier is called to the pickup place, and the server keeps the call. */
    @Test
    fun callsACourier() {
        startLoggedIn()
        val call = shell(com.velmebex.common.call.CallCourierFragment::class.java)
        val form = call.top<com.velmebex.common.call.CallCourierFragment>()
        call.findViewById<EditText>(R.id.pickupName).setText("Ana Cruz")
        call.findViewById<EditText>(R.id.pickupPhone).setText("09171234567")
        call.findViewById<EditText>(R.id.deliveryDetailAddress).setText("12 Padre Faura St")
        call.findViewById<EditText>(R.id.tabParcelNumber).setText("2")
        form.onActivityResult(com.velmebex.common.call.CallCourierFragment.REQUEST_ADDRESS, Activity.RESULT_OK,
            Intent().putExtra(AddressSearchFragment.ADDRESS_ITEM_KEY, manila))
        idle()
        call.findViewById<View>(R.id.callCourier).performClick()
        idle()
        assertTrue(harness.backend.requests().contains("POST /api/user/v1/ticket/assignment"))
    }
