/*
 * Mutable contact record whose name and phone list both stay null until assigned.
 */
package com.velmebex.creditpay.authentication.credit.data

class ContactData {
    //联系人名称
    var contactName:String? = null
    //联系人电话
    var contactPhones:List<String>? = null
}
