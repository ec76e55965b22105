/*
 * Declares the parcel query data operations: looking up inquiry data for a batch of pno values,
 * fetching phone detail for one pno, and saving a customer inquiry body.
 */
package com.velmebex.express.parcel.query.api.repository

import com.velmebex.core.netx.SingleResult
import com.velmebex.express.parcel.query.api.InquireReturnData
import com.velmebex.express.parcel.query.api.QueryPhoneDetail
import com.velmebex.express.parcel.query.api.QuerySaveCustomerInquiryBody

/**
 * Every call suspends and returns the SingleResult of its request.
 */
interface ParcelQueryRepository {
    /**
     * The whole pnoList goes in one call and comes back as one list; pub_query and show_sign_pic
     * are passed through as flags.
     */
    suspend fun queryParcel(pnoList:List<String>,pub_query : Boolean,show_sign_pic : Boolean): SingleResult<List<InquireReturnData>>

    suspend fun phoneDetail(pno:String): SingleResult<QueryPhoneDetail>

    /**
     * The payload is typed Any, so callers can use only the success or failure of the result.
     */
    suspend fun saveCustomerInquiry(body: QuerySaveCustomerInquiryBody): SingleResult<Any>

}
