/*
 * Declares three Retrofit POST endpoints; each method returns an unexecuted Call, so callers must
 * execute or enqueue it.
 */
package com.velmebex.express.printer.log

import com.velmebex.core.net.ResponseData
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST

interface LogService {

    @POST("resolution_addr")
    fun resolveUpload(@Body body: LogReqData) : Call<ResponseData<Any>>

    @POST("bluetooth_device")
    fun deviceUpload(@Body device: DeviceReqData) : Call<ResponseData<Any>>

    /**
     * Only this endpoint gives its response payload a concrete type, ReportAddressData.
     */
    @POST("resolution_addr/result_report")
    fun reportAddress(@Body body: ReportAddressBody) : Call<ResponseData<ReportAddressData>>

}
