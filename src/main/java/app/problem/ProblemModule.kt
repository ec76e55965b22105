package app.problem

import app.problematic.ProblematicApi
import com.velmebex.problem.shipment.impl.ProblemShipmentRepository
import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

/**
 * Installed in SingletonComponent, so this binding is visible only to that component and its descendants.
 */
@Module
@InstallIn(SingletonComponent::class)
abstract class ProblemModule {

    // Binds 告诉Dagger把 ProblemShipmentRepository 的实例提供给所有需要 ProblematicApi 的实例

    @Binds
    abstract fun bindProblemRepository(problemShipmentRepository: ProblemShipmentRepository): ProblematicApi
}
