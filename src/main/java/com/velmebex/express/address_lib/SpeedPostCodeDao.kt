/*
 * Room access to tb_speed_post_code, with reads that match or count rows and writes that empty the
 * table or insert SpeedPostCodeItem rows.
 */
package com.velmebex.express.address_lib

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query

/**
 * @Description: 关于邮政编码的操作
 */
@Dao
interface SpeedPostCodeDao {

    /**
     * Both columns must match exactly, with sorting_no compared against zone; no match yields an
     * empty list.
     */
    @Query("select * from tb_speed_post_code where zone = :sorting_no and postal_code = :postal_code")
    fun queryItems(sorting_no: String, postal_code: String): MutableList<SpeedPostCodeItem>

    @Query("select count(*) from tb_speed_post_code")
    fun queryItemCount(): Long

    @Query("delete from tb_speed_post_code")
    fun clearAll()

    @Insert
    fun insertAll(items: MutableList<SpeedPostCodeItem>)

    @Insert
    fun addItem(item: SpeedPostCodeItem)
}
