/*
 * Collects the string values of analytics event names and Bundle keys. EVENT_ constants name
 * events, KEY_ constants name Bundle entries, and a few others are plain values. The groups are
 * interleaved rather than sorted, so search by value before adding a constant to avoid a clash.
 */
package app.analytics

/**
 * 埋点事件 ID / 关键词常量。
 */
object EventNames {

    /**
     * AccountReporter writes the resolved account under this key on every event it reports.
     */
    const val KEY_ACCOUNT = "account"

    /**
     * When these values reach FirebaseAnalytics.logEvent through AnalyticsReporter, Firebase
     * requires event names to start with a letter, use only letters, digits and underscores, and
     * stay within 40 characters. Every EVENT_ value here fits these rules.
     */
    const val EVENT_PRINT_NOW = "B01_print_now"
    const val EVENT_COPY_BUTTON_CLICK = "A0001_copybtn_click"

    const val EVENT_REMINDER_FROM_ME = "A02001_Reminder_From_Me"
    const val KEY_REMINDER_PARCEL = "reminder_parcel"
    const val EVENT_ABNORMAL_PARCEL = "A02002_Abnormal_Parcel"
    const val EVENT_CHANGE_PARCEL = "A02003_Change_Parcel"
    const val EVENT_REMINDER_TO_ME = "A02004_Reminder_To_Me"
    const val EVENT_CHANGE_DELIVERY_TIME_TO_ME = "A02005_Change_Delivery_Time_to_Me"
    const val EVENT_EVALUATE_COURIERS_TO_ME = "A02006_Evaluate_Couriers_to_Me"
    const val EVENT_FORM_FILLING_CALL_COURIER = "A03001_Form_filling_Call_Courier"
    const val EVENT_QUICK_CALL_COURIER = "A03002_Quick_Call_Courier"
    const val EVENT_PRINT_LABEL = "A03003_Print_Label"
    const val EVENT_BATCH_PRINT_LABEL = "A03004_Batch_Print_Label"
    const val EVENT_ORDER_HISTORY = "A03005_Order_History"
    const val EVENT_DIFF_TICKET_HANDLE = "A03006_Diff_Ticket_Handle"
    /**
     * The same suffix appears under the A03007 and B0001 prefixes, so these two constants are
     * reported as separate events.
     */
    const val EVENT_IMAGE_TEXT_PRINTING_A03 = "A03007_Image_Text_Printing"
    const val EVENT_IMAGE_TEXT_PRINTING_B01 = "B0001_Image_Text_Printing"
    /**
     * Both radar events share the A04001 prefix and differ only in their suffix, so reports must
     * compare the full string.
     */
    const val EVENT_RADAR_TAB = "A04001_radar_tab"
    const val EVENT_RADAR_WEB = "A04001_radar_web"
    const val EVENT_APPLY_INVOICE_ME = "A05001_Apply_Invoice_Me"
    const val EVENT_COD_COLLECTION_CALENDAR = "A05002_COD_Collection_Calendar"
    const val EVENT_CHECK_SERVICE_AGREEMENT = "A05003_Check_Service_Agreement"
    const val EVENT_CHANGE_PERSONAL_INFORMATION = "A05004_Change_Personal_Information"
    const val EVENT_SMS_RECEIPT = "A0502_SMS_receipt"

    const val EVENT_APPLY_COD_ACCOUNT = "A0113_Apply_cod_account"
    const val EVENT_Q_AND_A = "A0108_Q_and_A"
    const val EVENT_FIND_BRANCHES = "A0114_find_branches"
    /**
     * Shares the A01120103 prefix with EVENT_ABNORMAL_FEEDBACK_COMPLAINT, but the full strings
     * differ.
     */
    const val EVENT_OTHER_COMPLAINS = "A01120103_Other_complains"
    const val KEY_SEARCH_REGION = "search_region"

    const val EVENT_COMPLAIN_AND_ADVICE = "A0501_Complain_and_advice"
    const val KEY_TYPE = "type"
    const val KEY_START_TIME = "start_time"


    const val EVENT_COMPLAIN_TAB = "A050101_Complain_tab"
    const val EVENT_ADVICE_TAB = "A050102_Advice_tab"

    const val KEY_START_TIME_ORIGIN = "start_time_origin"
    const val EVENT_COMPLAIN_BUTTON = "A050103_Complain_btn"
    const val EVENT_ADVICE_BUTTON = "A050104_Advice_btn"
    const val EVENT_ADVICE_ONLINE_CS_BUTTON = "A05010401_advice_onlineCS_btn"


    const val KEY_POSTAL_CODE = "postal_code"
    const val KEY_RECIPIENT_ADDR_NEW_APP = "recipient_addr_new_app"
    /**
     * The language codes th and en sit among the event keys rather than in a group of their own.
     */
    const val LANG_THAI = "th"
    const val LANG_ENGLISH = "en"
    const val VALUE_EMPTY = "empty"
    const val KEY_RECIPIENT_ADDR_NEW_APP_FLASHTOY = "recipient_addr_new_app_flashtoy"
    const val EVENT_QUERY_FREIGHT = "A0105_Query_freight"

    const val KEY_RECIPIENT_ADDR_FLASHTOY_BATCH = "recipient_addr_new_app_flashtoy_batch"

    const val EVENT_LIVE_CHAT = "A0106_Live_chat"
    const val KEY_IS_SELECT_RECIPIENT_ADDR_BOOK = "is_select_recipient_addr_book"

    const val EVENT_SMARTSHOP = "A0107_Smartshop"
    const val KEY_ADMINISTRATIVE_DIVISION_FROM = "administrative_division_from"
    /**
     * An alias of EVENT_Q_AND_A with the identical string, so events logged under either name
     * cannot be told apart in reports.
     */
    const val EVENT_Q_AND_A_ALT = EVENT_Q_AND_A
    const val EVENT_SCAN = "A01062901_scan"

    const val EVENT_MODIFY_PARCEL = "A0109_Modify_parcel"
    const val EVENT_ID_CODE = "A01062902_ID_code"

    const val EVENT_CHANGE_DELIVERY_TIME = "A010901_Change_delivery_time"
    /**
     * Shares the A01062903 prefix with EVENT_POP_UP_ID. KEY_BANNER_ID is a separate key with a
     * similar value.
     */
    const val EVENT_BANNER_ID = "A01062903_banner_ID"

    const val EVENT_CHANGE_PARCEL_INFO = "A010902_Change_parcel_info"
    const val EVENT_POP_UP_ID = "A01062903_pop_up_ID"

    const val EVENT_REMINDER = "A010903_Reminder"
    const val EVENT_MY_BALANCE = "A05006_my_balance"
    const val EVENT_APPLY_INVOICE = "A0110_Apply_invoice"
    const val EVENT_MY_COUPON = "A05008_my_coupon"
    const val EVENT_APPLY_FOR_CLAIM = "A0111_Apply_for_claim"
    const val EVENT_INVOICE_REQUIREMENT = "A05009_invoice_requirement"

    const val EVENT_COMPLAINTS_AND_SUGGESTIONS = "A0112_Complaints_and_suggestions"
    /**
     * Firebase parameter names are case-sensitive, so banner_ID and banner_id would be two
     * different keys.
     */
    const val KEY_BANNER_ID = "banner_ID"
    const val EVENT_COMPLAINTS = "A011201_Complaints"
    const val KEY_POP_UP_ID = "pop_up_ID"
    const val EVENT_PICKING_UP_COMPLAINT = "A01120101_Pickingup"
    const val EVENT_MY_WALLET = "A05007_my_wallet"
    const val EVENT_DELIVERY_COMPLAINT = "A01120102_Delivery"
    const val EVENT_MY_FLASH_FAMILY = "A05012_my_flash_family"
    const val EVENT_ABNORMAL_FEEDBACK_COMPLAINT = "A01120103_Abnormal_feedback"
    const val EVENT_SUGGESTIONS = "A011202_Suggestions"

}
