/*
 * Holds a contact's name and phone numbers; either may be null.
 */
package com.velmebex.express.address

class ContactInfo {

    var contactName: String? = null
    var contactPhones: List<String>? = null
}
