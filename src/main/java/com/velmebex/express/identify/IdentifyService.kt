/*
 * Retrofit builds this interface's implementation at runtime from the annotations. Each method
 * returns an unexecuted Call whose body the configured converter decodes into ResponseData, so no
 * request is sent until the caller runs execute() or enqueue(), for example with the callbacks
 * below.
 */
package com.velmebex.express.identify

import com.velmebex.core.net.ApiResponse
import com.velmebex.core.net.ResponseData
import com.velmebex.identity.data.ApproveBody
import com.velmebex.identity.data.ApproveInfo
import com.velmebex.identity.data.RejectBody
import com.velmebex.identity.data.UpdateApproveBody
import com.velmebex.identity.data.UploadBody
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface IdentifyService {

    @GET("/api/user/v1/approve/find_reject_info")
    fun findReject(): Call<ResponseData<RejectBody>>

    @GET("/api/user/v1/approve/upload_photos")
    fun upLoadPhoto(@Query("fileName") fileName: String?): Call<ResponseData<UploadBody>>

    @POST("/api/user/v1/approve")
    fun approve(@Body approveBody: ApproveBody):  Call<ResponseData<ApiResponse>>

    @GET("/api/user/v1/profile/searchApproveInfo")
    fun searchApprove(): Call<ResponseData<ApproveInfo>>

    @POST("/api/user/v1/profile/updateApproveInfo")
    fun updateApprove(@Body body: UpdateApproveBody):  Call<ResponseData<Any>>
}
