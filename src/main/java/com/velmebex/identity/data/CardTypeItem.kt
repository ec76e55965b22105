/*
 * Pairs a card type id with a name; both properties can be reassigned.
 */
package com.velmebex.identity.data

data class CardTypeItem(var id: Int, var cardName: String){

}
