package app.resources;

/**
 * Static holder only; the private constructor blocks instantiation.
 */
public final class ResourceIds {
    private ResourceIds() {
    }

    public static final int inTwoHoursTimes = R.id.inTwoHoursTimes;
    public static final int todayTimes = R.id.todayTimes;
    public static final int tomorrowTimes = R.id.tomorrowTimes;
    public static final int todayTimesFlow = R.id.todayTimesFlow;
    public static final int tomorrowTimesFlow = R.id.tomorrowTimesFlow;

    public static final class ViewIds {
        public static final int view_tree_view_model_store_owner = R.id.view_tree_view_model_store_owner;
        public static final int TagChoose = R.id.TagChoose;
        public static final int _all_check = R.id._all_check;
        public static final int _big_deal_layout = R.id._big_deal_layout;
        public static final int _cdc_type = R.id._cdc_type;
        public static final int _check_tips = R.id._check_tips;
        public static final int _cogs_declared_value = R.id._cogs_declared_value;
        public static final int _company_address_selector_edit = R.id._company_address_selector_edit;
        public static final int _company_detail_address_edit = R.id._company_detail_address_edit;
        public static final int _company_email_edit = R.id._company_email_edit;
        public static final int _company_group_edit = R.id._company_group_edit;
        public static final int _company_name_edit = R.id._company_name_edit;
        public static final int _company_phone_edit = R.id._company_phone_edit;
        public static final int _company_post_code_edit = R.id._company_post_code_edit;
        public static final int _company_subsidiary_no_edit = R.id._company_subsidiary_no_edit;
        public static final int _company_tax_no_edit = R.id._company_tax_no_edit;
        public static final int _company_type_edit = R.id._company_type_edit;
        public static final int _content = R.id._content;
        public static final int _coupon = R.id._coupon;
        public static final int _default = R.id._default;
        public static final int _delete = R.id._delete;
        public static final int _delivery_method = R.id._delivery_method;
        public static final int _detail_type = R.id._detail_type;
        public static final int _edit_invoice_title = R.id._edit_invoice_title;
        public static final int _explain_price = R.id._explain_price;
        public static final int _feedback_refresh = R.id._feedback_refresh;
        public static final int _freight_layout = R.id._freight_layout;
        public static final int _fruit_tip = R.id._fruit_tip;
        public static final int _include_cogs = R.id._include_cogs;
        public static final int _insurance_declare = R.id._insurance_declare;
        public static final int _insurance_layout = R.id._insurance_layout;
        public static final int _insurance_price = R.id._insurance_price;
        public static final int _invoice_type_edit = R.id._invoice_type_edit;
        public static final int _islands_tips = R.id._islands_tips;
        public static final int _packaging_insurance_layout = R.id._packaging_insurance_layout;
        public static final int _person_address_selector_edit = R.id._person_address_selector_edit;
        public static final int _person_detail_address_edit = R.id._person_detail_address_edit;
        public static final int _person_group_edit = R.id._person_group_edit;
        public static final int _person_post_code_edit = R.id._person_post_code_edit;
        public static final int _personal_identity_no_edit = R.id._personal_identity_no_edit;
        public static final int _personal_name_edit = R.id._personal_name_edit;
        public static final int _personal_phone_edit = R.id._personal_phone_edit;
        public static final int _screen_home = R.id._screen_home;
        public static final int _speed_price = R.id._speed_price;
        public static final int _time = R.id._time;
        public static final int _to_list = R.id._to_list;
        public static final int _type = R.id._type;
        public static final int _type_name = R.id._type_name;
        public static final int aboutFlash = R.id.aboutFlash;
        public static final int addressId = R.id.addressId;
        public static final int addressInput = R.id.addressInput;
        public static final int addressZoneSelector = R.id.addressZoneSelector;
        public static final int applyInvoice = R.id.applyInvoice;
        public static final int barcodeView = R.id.barcodeView;
        public static final int bg_modify_picture = R.id.bg_modify_picture;
        public static final int bg_reminder_picture = R.id.bg_reminder_picture;
        public static final int btn_close = R.id.btn_close;
        public static final int callCourier = R.id.callCourier;
        public static final int cancelView = R.id.cancelView;
        public static final int cdc_type = R.id.cdc_type;
        public static final int cellOtherInput = R.id.cellOtherInput;
        public static final int chooseStar = R.id.chooseStar;
        public static final int codFlag = R.id.codFlag;
        public static final int codInput = R.id.codInput;
        public static final int commonRemarks = R.id.commonRemarks;
        public static final int confirmBtn = R.id.confirmBtn;
        public static final int couponView = R.id.couponView;
        public static final int customerAccount = R.id.customerAccount;
        public static final int customerName = R.id.customerName;
        public static final int deliverContact = R.id.deliverContact;
        public static final int deliveryDetailAddress = R.id.deliveryDetailAddress;
        public static final int deliveryFrom = R.id.deliveryFrom;
        public static final int deliveryTo = R.id.deliveryTo;
        public static final int deliveryUser = R.id.deliveryUser;
        public static final int discount_parcel_amount = R.id.discount_parcel_amount;
        public static final int districtCodeSelector = R.id.districtCodeSelector;
        public static final int editText = R.id.editText;
        public static final int fee_tips_detail = R.id.fee_tips_detail;
        public static final int fill_title = R.id.fill_title;
        public static final int filterPackageType = R.id.filterPackageType;
        public static final int fragment_batch_save_done = R.id.fragment_batch_save_done;
        public static final int freightInsurance = R.id.freightInsurance;
        public static final int fruit_tips = R.id.fruit_tips;
        public static final int group_info = R.id.group_info;
        public static final int group_info_2 = R.id.group_info_2;
        public static final int heightInput = R.id.heightInput;
        public static final int imageListView = R.id.imageListView;
        public static final int info_msg = R.id.info_msg;
        public static final int inputEvaluateText = R.id.inputEvaluateText;
        public static final int islands_tips = R.id.islands_tips;
        public static final int languageSetting = R.id.languageSetting;
        public static final int lengthInput = R.id.lengthInput;
        public static final int llCod = R.id.llCod;
        public static final int logoutBtn = R.id.logoutBtn;
        public static final int materialRecycler = R.id.materialRecycler;
        public static final int modify_title = R.id.modify_title;
        public static final int nameInput = R.id.nameInput;
        public static final int numberInput = R.id.numberInput;
        public static final int opdInsurance = R.id.opdInsurance;
        public static final int packagesViewPager = R.id.packagesViewPager;
        public static final int parcelNo = R.id.parcelNo;
        public static final int parcelRecyclerView = R.id.parcelRecyclerView;
        public static final int paymentType = R.id.paymentType;
        public static final int personalInfo = R.id.personalInfo;
        public static final int pickerWeight = R.id.pickerWeight;
        public static final int pickupName = R.id.pickupName;
        public static final int pickupPhone = R.id.pickupPhone;
        public static final int pre_discount_parcel_amount = R.id.pre_discount_parcel_amount;
        public static final int price = R.id.price;
        public static final int product_del = R.id.product_del;
        public static final int receiveDetailAddress = R.id.receiveDetailAddress;
        public static final int receiveTime = R.id.receiveTime;
        public static final int receiveUser = R.id.receiveUser;
        public static final int receiverAddress = R.id.receiverAddress;
        public static final int receiverContact = R.id.receiverContact;
        public static final int receiverMobile = R.id.receiverMobile;
        public static final int receiverName = R.id.receiverName;
        public static final int recyclerRecordView = R.id.recyclerRecordView;
        public static final int remarksInput = R.id.remarksInput;
        public static final int reminder_title = R.id.reminder_title;
        public static final int rl_refresh = R.id.rl_refresh;
        public static final int roomNumber = R.id.roomNumber;
        public static final int routeRecycler = R.id.routeRecycler;
        public static final int saveAsDefaultDeliver = R.id.saveAsDefaultDeliver;
        public static final int saveAsDefaultReceiver = R.id.saveAsDefaultReceiver;
        public static final int saveToAddrBook = R.id.saveToAddrBook;
        public static final int saveToBook = R.id.saveToBook;
        public static final int scroll_order = R.id.scroll_order;
        public static final int searchView = R.id.searchView;
        public static final int searchedAddressView = R.id.searchedAddressView;
        public static final int select_service = R.id.select_service;
        public static final int sendAddress = R.id.sendAddress;
        public static final int serviceAgreement = R.id.serviceAgreement;
        public static final int serviceInsured = R.id.serviceInsured;
        public static final int servicePointsView = R.id.servicePointsView;
        public static final int size = R.id.size;
        public static final int sizeUnitView = R.id.sizeUnitView;
        public static final int submitEvaluate = R.id.submitEvaluate;
        public static final int tabCODNumber = R.id.tabCODNumber;
        public static final int tabChargedWeight = R.id.tabChargedWeight;
        public static final int tabCodFee = R.id.tabCodFee;
        public static final int tabCodTransferFee = R.id.tabCodTransferFee;
        public static final int tabCouponCode = R.id.tabCouponCode;
        public static final int tabMaterialNumber = R.id.tabMaterialNumber;
        public static final int tabParcelNumber = R.id.tabParcelNumber;
        public static final int tabPreArriveTime = R.id.tabPreArriveTime;
        public static final int tabProductType = R.id.tabProductType;
        public static final int tabSettlementCategory = R.id.tabSettlementCategory;
        public static final int tabSize = R.id.tabSize;
        public static final int tabTotalPrice = R.id.tabTotalPrice;
        public static final int tabType = R.id.tabType;
        public static final int tabType_detail = R.id.tabType_detail;
        public static final int tabValue = R.id.tabValue;
        public static final int tabWeight = R.id.tabWeight;
        public static final int tab_freight_insurance = R.id.tab_freight_insurance;
        public static final int tab_packaging_insurance = R.id.tab_packaging_insurance;
        public static final int textView13 = R.id.textView13;
        public static final int titleBar = R.id.titleBar;
        public static final int toSearchMyPackage = R.id.toSearchMyPackage;
        public static final int totalMatrialMoney = R.id.totalMatrialMoney;
        public static final int tvCancel = R.id.tvCancel;
        public static final int tvConfirm = R.id.tvConfirm;
        public static final int tvDstName = R.id.tvDstName;
        public static final int tvDstPhone = R.id.tvDstPhone;
        public static final int tvExtraHint = R.id.tvExtraHint;
        public static final int tvHint = R.id.tvHint;
        public static final int tvHint_delivery = R.id.tvHint_delivery;
        public static final int tvSrcName = R.id.tvSrcName;
        public static final int tvSrcPhone = R.id.tvSrcPhone;
        public static final int tv_special_info = R.id.tv_special_info;
        public static final int tv_word_count = R.id.tv_word_count;
        public static final int tv_word_total = R.id.tv_word_total;
        public static final int typeAndWeight = R.id.typeAndWeight;
        public static final int typeParcel = R.id.typeParcel;
        public static final int typeView = R.id.typeView;
        public static final int userFromContact = R.id.userFromContact;
        public static final int v_fragment_fill_speed = R.id.v_fragment_fill_speed;
        public static final int v_fragment_suggestion_detail_reply_rv = R.id.v_fragment_suggestion_detail_reply_rv;
        public static final int versionUpdate = R.id.versionUpdate;
        public static final int view_empty_data = R.id.view_empty_data;
        public static final int viewsContainer = R.id.viewsContainer;
        public static final int warehouseName = R.id.warehouseName;
        public static final int widthInput = R.id.widthInput;

        private ViewIds() {
        }
    }

    public static final class ViewId {
        public static final int _confirm = R.id._confirm;
        public static final int _suggestion_recycler = R.id._suggestion_recycler;
        public static final int _titleBar = R.id._titleBar;

        private ViewId() {
        }
    }

    public static final class Id {
        public static final int _question_content = R.id._question_content;
        public static final int _question_status = R.id._question_status;
        public static final int _question_time = R.id._question_time;
        public static final int _question_type = R.id._question_type;

        private Id() {
        }
    }

    public static final class id {
        public static final int _big_deal_layout = R.id._big_deal_layout;
        public static final int _cancel = R.id._cancel;
        public static final int _cogs_declared_value = R.id._cogs_declared_value;
        public static final int _confirm = R.id._confirm;
        public static final int _freight_layout = R.id._freight_layout;
        public static final int _include_cogs = R.id._include_cogs;
        public static final int _insurance_layout = R.id._insurance_layout;
        public static final int _packaging_insurance_layout = R.id._packaging_insurance_layout;
        public static final int addressInput = R.id.addressInput;
        public static final int addressZoneSelector = R.id.addressZoneSelector;
        public static final int cb_product_info = R.id.cb_product_info;
        public static final int cellOtherInput = R.id.cellOtherInput;
        public static final int codInput = R.id.codInput;
        public static final int districtCodeSelector = R.id.districtCodeSelector;
        public static final int et_report_amount = R.id.et_report_amount;
        public static final int fill_est_price = R.id.fill_est_price;
        public static final int group_info_2 = R.id.group_info_2;
        public static final int inf_and_declare_value = R.id.inf_and_declare_value;
        public static final int line = R.id.line;
        public static final int money_edit = R.id.money_edit;
        public static final int nameInput = R.id.nameInput;
        public static final int numberInput = R.id.numberInput;
        public static final int opdInsurance = R.id.opdInsurance;
        public static final int product_del_2 = R.id.product_del_2;
        public static final int product_info = R.id.product_info;
        public static final int recommend_flash_care_fee = R.id.recommend_flash_care_fee;
        public static final int recommend_flash_care_msg = R.id.recommend_flash_care_msg;
        public static final int recommend_flash_care_msg_agreement = R.id.recommend_flash_care_msg_agreement;
        public static final int remoteDistrictFee = R.id.remoteDistrictFee;
        public static final int rl_refresh = R.id.rl_refresh;
        public static final int rlt_inf = R.id.rlt_inf;
        public static final int saveAsDefaultDeliver = R.id.saveAsDefaultDeliver;
        public static final int saveAsDefaultReceiver = R.id.saveAsDefaultReceiver;
        public static final int saveToAddrBook = R.id.saveToAddrBook;
        public static final int scroll_order = R.id.scroll_order;
        public static final int searchHistoryItem = R.id.searchHistoryItem;
        public static final int tvCancel = R.id.tvCancel;
        public static final int tvConfirm = R.id.tvConfirm;
        public static final int tvHint = R.id.tvHint;
        public static final int tv_ia_msg = R.id.tv_ia_msg;
        public static final int v_fragment_fill_speed = R.id.v_fragment_fill_speed;

        private id() {
        }
    }
}
