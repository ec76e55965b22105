/*
 * Suspend contract for fetching an image verification code for a mobile number, then an SMS code
 * that takes that image code, its type and the number.
 */
package verifycode.service

import com.velmebex.core.netx.SingleResult
import com.velmebex.express.verifycode.api.ImageCodeData
import com.velmebex.express.verifycode.api.SmsCodeData

/**
 * Only the image-code result is nullable.
 */
interface VerifyCodeApi {

    /**
     * Image verification code request
     */
    suspend fun getImageCode(mobile: String):SingleResult<ImageCodeData>?

    /**
     * SMS verification code request
     */
    suspend fun getSmsCode(
        imageCode: String,
        imageCodeType: String,
        mobile: String
    ): SingleResult<SmsCodeData>
}
