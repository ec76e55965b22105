package switches

import com.velmebex.core.netx.SingleResult
import com.velmebex.express.main.api.SwitchCfgData
import com.velmebex.express.main.data.Agreement
import com.velmebex.express.main.data.AgreementBody
import com.velmebex.express.main.data.UnpaidData
import com.velmebex.express.main.datasource.SwitchDataSource
import javax.inject.Inject

/**
 * The account switches for the main screens: the feature switches, the privacy agreements and the
 * unpaid bill, as SwitchDataSource fetches them.
 */
class SwitchRepository @Inject constructor(private val dataSource: SwitchDataSource) {

    suspend fun agreeAgreement(list: AgreementBody): SingleResult<List<Agreement>> = dataSource.agreeAgreement(list)

    suspend fun disAgreeAgreement(list: AgreementBody): SingleResult<List<Agreement>> = dataSource.disAgreeAgreement(list)

    suspend fun hideCfg(): SingleResult<SwitchCfgData> = dataSource.hideCfg()

    suspend fun unpaid(): SingleResult<UnpaidData> = dataSource.unpaid()
}
