package repository

import com.velmebex.core.netx.SingleResult
import com.velmebex.express.person.api.PersonInfo
import com.velmebex.express.person.datasource.PersonDataSource
import javax.inject.Inject

/** PersonViewModel's source of the personal info: the data source's result as it comes. */
class PersonRepository @Inject constructor(private val dataSource: PersonDataSource) {

    suspend fun getPersonInfo(): SingleResult<PersonInfo> = dataSource.getPersonInfo()
}
