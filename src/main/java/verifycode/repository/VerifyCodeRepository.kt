/*
 * Repository for verification codes that fulfils VerifyCodeApi by passing every call unchanged to
 * an injected data source.
 */
package verifycode.repository

import com.velmebex.core.netx.SingleResult
import com.velmebex.express.verifycode.api.ImageCodeData
import com.velmebex.express.verifycode.api.SmsCodeData
import com.velmebex.express.verifycode.datasource.VerifyCodeDataSource
import javax.inject.Inject
import verifycode.service.VerifyCodeApi

/**
 * The data source comes from the constructor via injection, and every method uses it.
 */
class VerifyCodeRepository @Inject constructor(private val dataSource: VerifyCodeDataSource) : VerifyCodeApi {

    /**
     * A null result from the data source is returned as is; callers must handle it.
     */
    override suspend fun getImageCode(mobile: String): SingleResult<ImageCodeData>? {
        return dataSource.getImageCode(mobile)
    }

    /**
     * The arguments go to the data source in the same order, and its non-null result is returned
     * directly.
     */
    override suspend fun getSmsCode(
        imageCode: String,
        imageCodeType: String,
        mobile: String
    ): SingleResult<SmsCodeData> {
        return dataSource.getSmsCode(imageCode, imageCodeType, mobile)
    }
}
