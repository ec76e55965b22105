/*
 * Groups string keys as compile-time constants. Nearly every value is its constant name with an
 * APP_ prefix; the exceptions are DST_ORDER and APP_DST_ORDER, whose values equal their names.
 * Because they are const, the values are inlined into calling code when that code is compiled.
 */
package app.order.flags

object OrderFlags {
    const val ORDER_UPDATE_3PL_DISABLE_COD_02 = "APP_ORDER_UPDATE_3PL_DISABLE_COD_02"
    const val ORDER_UPDATE_3PL_DISABLE_COD_03 = "APP_ORDER_UPDATE_3PL_DISABLE_COD_03"
    const val PRINT_LABEL_3PL_DISABLE_COD = "APP_PRINT_LABEL_3PL_DISABLE_COD"
    /**
     * DST_ORDER and APP_DST_ORDER are two distinct keys, so using one in place of the other
     * changes the string a caller gets.
     */
    const val DST_ORDER = "DST_ORDER"
    const val APP_DST_ORDER = "APP_DST_ORDER"
    const val SEND_FILL_CALL_SRC_INFO = "APP_SEND_FILL_CALL_SRC_INFO"
    const val SEND_FILL_CALL_DST_INFO = "APP_SEND_FILL_CALL_DST_INFO"
    const val SEND_FILL_CALL = "APP_SEND_FILL_CALL"
    const val FAST_CALL_COURIER_01 = "APP_FAST_CALL_COURIER_01"
    const val FAST_CALL_COURIER_02 = "APP_FAST_CALL_COURIER_02"
    const val ORDER_HISTORY = "APP_ORDER_HISTORY"
    const val PRINT_LABEL = "APP_PRINT_LABEL"
    const val PRINT_LABEL_BATCH = "APP_PRINT_LABEL_BATCH"
    const val KA_SEND_FILL_CALL_02 = "APP_KA_SEND_FILL_CALL_02"
    const val ORDER_BULKY_01 = "APP_ORDER_BULKY_01"
    const val ORDER_BULKY_02 = "APP_ORDER_BULKY_02"
    const val ADD_ORDER_SPEED = "APP_ADD_ORDER_SPEED"
    const val ADD_ORDER_BULKY = "APP_ADD_ORDER_BULKY"
    const val ADD_ORDER_STANDARD = "APP_ADD_ORDER_STANDARD"
    const val FRUIT_SEND_FILL_CALL_Y = "APP_FRUIT_SEND_FILL_CALL_Y"
    const val FRUIT_SEND_FILL_CALL_N = "APP_FRUIT_SEND_FILL_CALL_N"
    const val FRUIT_FAST_CALL_COURIER_Y = "APP_FRUIT_FAST_CALL_COURIER_Y"
    const val FRUIT_EDIT_ORDER_Y = "APP_FRUIT_EDIT_ORDER_Y"
    const val FRUIT_EDIT_ORDER_N = "APP_FRUIT_EDIT_ORDER_N"
    const val FRUIT_PRINT_LABEL_Y = "APP_FRUIT_PRINT_LABEL_Y"
    const val FRUIT_BATCH_PRINT_LABEL_Y = "APP_FRUIT_BATCH_PRINT_LABEL_Y"
    const val ORDER_3PL_DISABLE_COD = "APP_ORDER_3PL_DISABLE_COD"
    /**
     * By its name this key belongs with the _02 and _03 keys near the top, though it is declared
     * last.
     */
    const val ORDER_UPDATE_3PL_DISABLE_COD_01 = "APP_ORDER_UPDATE_3PL_DISABLE_COD_01"


}
