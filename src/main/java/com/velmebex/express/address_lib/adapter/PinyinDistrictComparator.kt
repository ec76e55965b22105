/*
 * Orders district items by uppercased first character, '@' first and '#' last, using explicit
 * inequality guards instead of an up-front equality test.
 */
package com.velmebex.express.address_lib.adapter

import com.velmebex.express.address_lib.AddressTableItem
import java.util.Locale

class PinyinDistrictComparator : Comparator<AddressTableItem> {
    override fun compare(o1: AddressTableItem, o2: AddressTableItem): Int {
        // 按首字母排序：以@开头的排在最前，以#开头的排在最后
        return if ((o1.district_name[0].toString().uppercase(Locale.ENGLISH) == "@" && o2.district_name[0].toString().uppercase(Locale.ENGLISH) != "@") || (o2.district_name[0].toString().uppercase(Locale.ENGLISH) == "#" && o1.district_name[0].toString().uppercase(Locale.ENGLISH) != "#")) {
            -1
        } else if ((o1.district_name[0].toString().uppercase(Locale.ENGLISH) == "#" && o2.district_name[0].toString().uppercase(Locale.ENGLISH) != "#") || (o2.district_name[0].toString().uppercase(Locale.ENGLISH) == "@" && o1.district_name[0].toString().uppercase(Locale.ENGLISH) != "@")) {
            // Example: o1 '#' against o2 'K' fails the first guard and returns 1 here.
            1
        } else {
            // Two '@' or two '#' initials pass both guards and compare to 0 here.
            o1.district_name[0].toString().uppercase(Locale.ENGLISH).compareTo(o2.district_name[0].toString().uppercase(Locale.ENGLISH))
        }
    }
}
