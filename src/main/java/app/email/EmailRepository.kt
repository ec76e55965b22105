/*
 * Thin repository that forwards an email change to the injected EmailDataSource and returns its
 * SingleResult unchanged.
 */
package app.email

import com.velmebex.core.netx.SingleResult
import com.velmebex.express.email.datasource.EmailDataSource
import javax.inject.Inject

class EmailRepository @Inject constructor(
    private val dataSource: EmailDataSource
) {
    suspend fun modifyEmail(email: String): SingleResult<Any> {
      return  dataSource.modifyEmail(email)
    }
}
