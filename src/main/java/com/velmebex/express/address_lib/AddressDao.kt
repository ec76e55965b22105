/*
 * Room DAO for tb_address, covering bulk insert, full clear, counts, paged reads and keyword
 * searches over a space-joined district, city, province and postal code string. Keyword queries
 * test containment by replacing the keyword with nothing and checking whether the joined text
 * changed. The district and postal code lookups return no rows when their code is empty, or when
 * the postal code is not present in the table.
 */
package com.velmebex.express.address_lib

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query

@Dao
interface AddressDao {
    /**
     * This loads the whole table in one list.
     */
    @Query("select * from tb_address")
    fun queryAllItems(): MutableList<AddressTableItem>

    /**
     * SQLite reads "limit a,b" as skip a, take b, so offSet 20 and pageNum 10 return rows 21 to
     * 30.
     */
    @Query("select * from tb_address limit :offSet,:pageNum")
    fun queryPageItems(offSet: Int, pageNum: Int): MutableList<AddressTableItem>

    /**
     * For example, "Makati" matches "Makati Manila NCR 1200" because removing it changes the
     * string. This check is case-sensitive, and SQLite returns the text unchanged when the pattern
     * is empty, so an empty condition matches nothing.
     */
    @Query("select * from tb_address where replace(district_name||' '||city_name||' '||province_name||' '||postal_code,:queryCondition,'')!=(district_name||' '||city_name||' '||province_name||' '||postal_code)")
    fun queryByCondition(queryCondition: String): MutableList<AddressTableItem>

    /**
     * Only the columns are lowercased, so an uppercase queryCondition never matches.
     */
    @Query("select * from tb_address where replace(lower(district_name||' '||city_name||' '||province_name||' '||postal_code),:queryCondition,'')!=(lower(district_name||' '||city_name||' '||province_name||' '||postal_code)) limit :offSet,:pageNum")
    fun queryByConditionPage(queryCondition: String, offSet: Int, pageNum: Int): MutableList<AddressTableItem>

    /**
     * This uses the same matching as queryByConditionPage, so a caller can size pages against the
     * same rows.
     */
    @Query("select count(*) from tb_address where replace(lower(district_name||' '||city_name||' '||province_name||' '||postal_code),:queryCondition,'')!=(lower(district_name||' '||city_name||' '||province_name||' '||postal_code))")
    fun countByKeyWord(queryCondition: String): Int

    /**
     * Items with a null id get a generated key.
     */
    @Insert
    fun insertAll(list: List<AddressTableItem>)

    @Query("delete from tb_address")
    fun clearAll()

    /**
     * This counts every row regardless of any search.
     */
    @Query("select count(*) from tb_address")
    fun count(): Int

    /**
     * The result is null when no row has this city_code; if several rows do, Room returns the
     * first.
     */
    @Query("select * from tb_address where city_code = :city_code")
    fun queryName(city_code: String): AddressTableItem?

    @Query("select * from tb_address where case when (:district_code is not null and :district_code <> '') then district_code like :district_code||'%'  else 0 end")
    fun queryByDistrictCode(district_code: String): MutableList<AddressTableItem>?

    @Query("select * from tb_address where case when (:postal_code is not null and :postal_code <> '' and (select count(*) from tb_address where postal_code = :postal_code)>0) then postal_code = :postal_code else 0 end")
    fun queryByPostalCode(postal_code: String): List<AddressTableItem>?

    @Query("select * from tb_address where case when (:district_code is not null and :district_code <> '') then district_code like :district_code||'%'  else 0 end and case when (:postal_code is not null and :postal_code <> '' and (select count(*) from tb_address where postal_code = :postal_code)>0) then postal_code = :postal_code else 0 end")
    fun queryByCode(postal_code: String, district_code: String): MutableList<AddressTableItem>?

    @Query("select distinct province_code,province_name from tb_address")
    fun queryAllProvinceData(): List<SmallAddressTableItem>?

    @Query("select * from tb_address where province_code = :province_code")
    fun queryCityData(province_code: String): List<AddressTableItem>?

    @Query("select * from tb_address where province_code = :province_code and city_code = :city_code")
    fun queryDistrictData(province_code: String, city_code: String): List<AddressTableItem>?

    @Query("select province_code from tb_address where postal_code = :postal_code limit(1)")
    fun queryProvinceCode(postal_code: String): String?
}
