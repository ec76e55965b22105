/*
 * Holds analytics event keys as compile-time constants in a companion object. A caller writes
 * AnalyticsEvents.HOME_REPAY, and the compiler inlines the literal "flm_home_repay" at that use
 * site. Most keys start with "flm_" and extend a screen key with an underscore and an action, for
 * example "flm_myBill" and then "flm_myBill_back". No logic or state lives here. Entries from
 * different screens are interleaved, so find related keys by their value prefix, not by where they
 * sit in the file.
 */
package app.analytics2

/**
 * Only the companion object has members. The class itself has no fields or methods, so an instance
 * offers nothing beyond the static-style references.
 */
class AnalyticsEvents {

    /**
     * Each entry is const val, so its value must be a literal known at compile time. Callers see a
     * changed value only after they are recompiled.
     */
    companion object{

        /**
         * Verification keys share the prefix "flm_verification". This key, VERIFICATION_CAMERA and
         * VERIFICATION_CAMERA_OR_ALBUM are siblings under that screen key.
         */
        const val VERIFICATION_ALBUM= "flm_verification_album"

        /**
         * Bill detail keys spell the screen part two ways. Actions use "flm_billDetail_...", while
         * states join in camel case, as in "flm_billDetailPaid" or "flm_billDetailOverdue". A
         * prefix filter on "flm_billDetail_" therefore misses the state keys.
         */
        const val BILL_DETAIL_BILL= "flm_billDetail_bill"

        const val VERIFICATION_ID_PHOTO= "flm_verification_IDPhoto"

        const val BILL_DETAIL_DETAIL_ALL= "flm_billDetail_detail_all"

        const val VERIFICATION_REUPLOAD= "flm_verification_reupload"

        const val BILL_DETAIL_DETAIL_PAID= "flm_billDetail_detail_paid"

        const val VERIFICATION_NEXT= "flm_verification_next"

        const val BILL_DETAIL_DETAIL_COLLAPSE= "flm_billDetail_detail_collapse"

        /**
         * This key sits two levels deep: "flm_verification", then "flm_verification_failToParse".
         * VERIFICATION_FAIL_TO_PARSE_REUPLOAD and VERIFICATION_FAIL_TO_PARSE_CANCEL add a third
         * level with "_reupload" and "_cancel".
         */
        const val VERIFICATION_FAIL_TO_PARSE= "flm_verification_failToParse"

        const val BILL_DETAIL_PAID= "flm_billDetailPaid"

        const val VERIFICATION_FAIL_TO_PARSE_REUPLOAD= "flm_verification_failToParse_reupload"

        const val BILL_DETAIL_INSTALLED= "flm_billDetailInstalled"

        const val VERIFICATION_FAIL_TO_PARSE_CANCEL= "flm_verification_failToParse_cancel"

        /**
         * Each state key has its own action children. For example, BILL_DETAIL_OVERDUE_REPAY is
         * this value plus "_repay".
         */
        const val BILL_DETAIL_OVERDUE= "flm_billDetailOverdue"

        const val VERIFICATION_OCCUPIED= "flm_verification_occupied"

        const val BILL_DETAIL_OVERDUE_REPAY= "flm_billDetailOverdue_repay"

        const val VERIFICATION_OCCUPIED_OK= "flm_verification_occupied_ok"

        const val BILL_DETAIL_PENDING= "flm_billDetailPending"

        /**
         * The value keeps "faceRecognition" as one camel-case segment, while the constant name
         * splits it into FACE_RECOGNITION. Lowercasing a constant name therefore does not
         * reproduce its stored string.
         */
        const val VERIFICATION_FACE_RECOGNITION= "flm_verification_faceRecognition"

        const val BILL_DETAIL_PENDING_PREPAY= "flm_billDetailPending_prepay"

        const val VERIFICATION_FACE_RECOGNITION_BACK= "flm_verification_faceRecognition_back"

        const val BILL_DETAIL_DUE= "flm_billDetailDue"

        const val VERIFICATION_FACE_RECOGNITION_START= "flm_verification_faceRecognition_start"

        const val BILL_DETAIL_DUE_REPAY= "flm_billDetailDue_repay"

        /**
         * The authorization keys come as three: this base key plus variants ending in "_leave" and
         * "_back".
         */
        const val AUTHORIZATION_KEEP= "flm_authorization_keep"

        const val BILL_DETAIL_DUE_INSTALL= "flm_billDetailDue_install"

        const val AUTHORIZATION_KEEP_LEAVE= "flm_authorization_keep_leave"

        const val BILL_DETAIL_OVERDUE_DESCRIPTION= "flm_billDetail_overdueDesicription"

        const val AUTHORIZATION_KEEP_BACK= "flm_authorization_keep_back"

        /**
         * MODIFY has no screen part beyond "flm_", so MODIFY_BACK, MODIFY_AMOUNT and
         * MODIFY_CONFIRM are "flm_modify_" plus the action.
         */
        const val MODIFY= "flm_modify"

        const val PERSONAL_INFO_NEXT= "flm_personlinfo_next"

        const val MODIFY_BACK= "flm_modify_back"

        const val EMERGENCY_CONTACT_CONTRACT= "flm_emergencyContact_contract"

        const val MODIFY_AMOUNT= "flm_modify_amount"

        const val EMERGENCY_CONTACT_NEXT= "flm_emergencyContact_next"

        const val MODIFY_CONFIRM= "flm_modify_confirm"

        const val SUBMISSION= "flm_submission"

        /**
         * "flm_install" is also a string prefix of "flm_installSuccess", "flm_installDetail" and
         * "flm_installPayoff". A startsWith match on this key therefore also catches those
         * separate screens.
         */
        const val INSTALL= "flm_install"

        const val SUBMISSION_BUTTON= "flm_submission_button"

        const val INSTALL_BACK= "flm_install_back"

        const val PAY_SUCCESS= "flm_paySuccess"

        const val INSTALL_BALANCE= "flm_install_balance"

        const val PAY_SUCCESS_DETAILS= "flm_paySuccess_details"

        const val INSTALL_MODIFY= "flm_install_modify"

        const val PAY_SUCCESS_BACK= "flm_paySuccess_back"

        const val INSTALL_ISSUE= "flm_install_issue"

        const val MY_BILL= "flm_myBill"

        const val INSTALL_RATE= "flm_install_rate"

        const val MY_BILL_BACK= "flm_myBill_back"

        const val INSTALL_CONFIRM= "flm_install_confirm"

        const val MY_BILL_HISTORY= "flm_myBill_history"

        const val INSTALL_RATE_INSTRUCTION= "flm_install_rateInstruction"

        const val MY_BILL_FIRST_TAB= "flm_myBill_firstTab"

        const val INSTALL_RATE_INSTRUCTION_OK= "flm_install_rateInstruction_ok"

        /**
         * MONEY_VIEW and MONEY_CLICK are the only keys here without the "flm_" prefix. Filtering
         * events by that prefix leaves them out.
         */
        const val MONEY_VIEW= "money_view"

        const val MY_BILL_SECOND_TAB= "flm_myBill_secondTab"

        const val INSTALL_SUCCESS= "flm_installSuccess"

        const val MONEY_CLICK= "money_click"

        const val MY_BILL_DETAIL= "flm_myBill_detail"

        const val INSTALL_SUCCESS_DETAIL= "flm_installSuccess_detail"

        /**
         * Home keys split the same way as the bill detail keys. States such as "flm_homeBefore",
         * "flm_homeDuring" and "flm_homeFail" join in camel case, while actions use "flm_home_"
         * with an underscore.
         */
        const val HOME_BEFORE= "flm_homeBefore"

        const val MY_BILL_BILL= "flm_myBill_bill"

        const val INSTALL_SUCCESS_MY_BILL= "flm_installSuccess_myBill"

        const val HOME_DURING= "flm_homeDuring"

        const val MY_BILL_DETAIL_ALL= "flm_myBill_detail_all"

        const val INSTALL_DETAIL= "flm_installDetail"

        const val HOME_FAIL= "flm_homeFail"

        const val MY_BILL_DETAIL_PAID= "flm_myBill_detail_paid"

        const val INSTALL_DETAIL_BACK= "flm_installDetail_back"

        const val HOME_SUCCESS= "flm_homeSuccess"

        const val MY_BILL_DETAIL_COLLAPSE= "flm_myBill_detail_collapse"

        const val INSTALL_DETAIL_PAID= "flm_installDetail_paid"

        const val HOME_OVERDUE= "flm_homeOverdue"

        /**
         * The My Bill state keys mirror the bill detail ones with "myBill" in place of
         * "billDetail". For example, "flm_myBillPending_prepay" pairs with
         * "flm_billDetailPending_prepay".
         */
        const val MY_BILL_PENDING= "flm_myBillPending"

        const val INSTALL_DETAIL_PAY_OFF= "flm_installDetail_payOff"

        const val HOME_BACK= "flm_home_back"

        const val MY_BILL_PENDING_PREPAY= "flm_myBillPending_prepay"

        const val INSTALL_PAYOFF= "flm_installPayoff"

        const val HOME_NOTIFICATION= "flm_home_notification"

        const val MY_BILL_DUE= "flm_myBillDue"

        const val INSTALL_PAYOFF_BACK= "flm_installPayoff_back"

        const val HOME_MORE= "flm_home_more"

        const val MY_BILL_DUE_REPAY= "flm_myBillDue_repay"

        const val INSTALL_PAYOFF_AMOUNT= "flm_installPayoff_amount"

        const val HOME_CONTRACT= "flm_home_contract"

        const val MY_BILL_DUE_INSTALL= "flm_myBillDue_install"

        const val INSTALL_PAYOFF_THINK= "flm_installPayoff_think"

        const val HOME_FAQ= "flm_home_FAQ"

        const val MY_BILL_PAYOFF= "flm_myBillPayoff"

        const val INSTALL_PAYOFF_CONFIRM= "flm_installPayoff_confirm"

        const val HOME_SERVICE= "flm_home_service"

        const val MY_BILL_INSTALLED= "flm_myBillInstalled"

        const val INSTALL_PAYOFF_AMOUNT_INSTRUCTION= "flm_installPayoff_amountInstruction"

        const val HOME_ACTIVE= "flm_home_active"

        const val MY_BILL_OVERDUE= "flm_myBillOverdue"

        const val INSTALL_PAYOFF_AMOUNT_INSTRUCTION_OK= "flm_installPayoff_amountInstruction_ok"

        const val HOME_PRIVACY_CONTRACT= "flm_home_privacy_Contract"

        const val MY_BILL_OVERDUE_FEE= "flm_myBillOverdue_fee"

        const val PAID= "flm_paid"

        const val HOME_PRIVACY_DISAGREE= "flm_home_privacy_disagree"

        const val MY_BILL_OVERDUE_REPAY= "flm_myBillOverdue_repay"

        const val PAID_BACK= "flm_paid_back"

        const val HOME_PRIVACY_AGREE= "flm_home_privacy_agree"

        /**
         * "flm_myBillOverdue_fee" and "flm_myBillOverdue_feeInstruction" are siblings under
         * "flm_myBillOverdue". Only the latter has children, which end in "_contract" and "_ok".
         */
        const val MY_BILL_OVERDUE_FEE_INSTRUCTION= "flm_myBillOverdue_feeInstruction"

        const val PAID_RECORD= "flm_paid_record"

        const val HOME_SUCCESS_BILL= "flm_homeSuccess_bill"

        const val MY_BILL_OVERDUE_FEE_INSTRUCTION_CONTRACT= "flm_myBillOverdue_feeInstruction_contract"

        const val REPAYMENT_DETAIL= "flm_repaymentDetail"

        const val HOME_OVERDUE_BILL= "flm_homeOverdue_bill"

        const val MY_BILL_OVERDUE_FEE_INSTRUCTION_OK= "flm_myBillOverdue_feeInstruction_ok"

        const val REPAYMENT_DETAIL_BACK= "flm_repaymentDetail_back"

        const val HOME_REPAY= "flm_home_repay"

        const val HISTORICAL_BILL= "flm_historicalBill"

        const val REPAYMENT_DETAIL_BILL= "flm_repaymentDetail_bill"

        const val VERIFICATION= "flm_verification"

        const val HISTORICAL_BILL_BACK= "flm_historicalBill_back"

        const val REPAY_CODE= "flm_repayCode"

        const val VERIFICATION_BACK= "flm_verification_back"

        const val HISTORICAL_BILL_BILL= "flm_historicalBill_bill"

        const val REPAY_CODE_BACK= "flm_repayCode_back"

        const val VERIFICATION_FRONT_ID= "flm_verification_frontID"

        const val BILL_DETAIL= "flm_billDetail"

        const val REPAY_CODE_SAVE= "flm_repayCode_save"

        const val VERIFICATION_CAMERA_OR_ALBUM= "flm_verification_cameraORAlbum"

        /**
         * This is the base for BILL_DETAIL_DETAIL_ALL, BILL_DETAIL_DETAIL_PAID and
         * BILL_DETAIL_DETAIL_COLLAPSE, which append "_all", "_paid" and "_collapse". The
         * MY_BILL_DETAIL keys follow the same pattern.
         */
        const val BILL_DETAIL_DETAIL="flm_billDetail_detail"

        /**
         * TICKET_DETAIL_BACK below is this value plus "_back".
         */
        const val TICKET_DETAIL="flm_ticketDetail"

        const val VERIFICATION_CAMERA= "flm_verification_camera"

        const val BILL_DETAIL_BACK= "flm_billDetail_back"

        const val TICKET_DETAIL_BACK= "flm_ticketDetail_back"
    }
}
