/*
 * Room row of tb_speed_post_code that pairs a zone with a postal code; leaving id null lets SQLite
 * assign the key on insert.
 */
package com.velmebex.express.address_lib

import androidx.room.Entity
import androidx.room.PrimaryKey
import java.io.Serializable

@Entity(tableName = "tb_speed_post_code")
data class SpeedPostCodeItem(
    /**
     * 存放的zone的信息
     */
    val zone: String,
    /**
     * 存放的邮政编码的信息
     */
    val postal_code: String,
    /**
     * 主键.自增长的
     */
    @PrimaryKey(autoGenerate = true)
    var id: Int? = null
) : Serializable
