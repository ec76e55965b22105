/*
 * Binds each of four tab fragment types, HomeFragment2, DeliverFragment, RecordFragment and
 * MineFragment, to two implementations: one under CommonUser and one under KAUser. The module is
 * installed in ActivityComponent, so these bindings resolve only in activity-level injection. Each
 * injection site picks its implementation by the qualifier it requests, and this module gives no
 * unqualified binding for any of the four types.
 */
package app.ids

import com.velmebex.express.user.qualifier.CommonUser
import com.velmebex.express.user.qualifier.KAUser
import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import home.DeliverFragment
import home.HomeFragment2
import home.MineFragment
import home.RecordFragment
import dagger.hilt.android.components.ActivityComponent

@Module
@InstallIn(ActivityComponent::class)
abstract class HomeFragmentModule {
    /**
     * Binds needs each concrete fragment to be constructible by Dagger, for example through an
     * Inject constructor.
     */
    @Binds
    @CommonUser
    abstract fun bindHomeFragment(homeFragment: com.velmebex.common.HomeFragment): HomeFragment2

    @Binds
    @KAUser
    abstract fun bindKAHomeFragment(homeFragment: com.velmebex.enterpriseuser.main.DeliveryHomeFragment): HomeFragment2


    @Binds
    @CommonUser
    abstract fun bindDeliveryHomeFragment(deliveryIndexFragment: com.velmebex.express.main.PersonalFragment2): DeliverFragment

    @Binds
    @KAUser
    abstract fun bindKADeliveryHomeFragment(deliveryIndexFragment: com.velmebex.enterpriseuser.main.DeliveryNavFragment): DeliverFragment

    @Binds
    @CommonUser
    abstract fun bindParcelHomeFragment(parcelHomeFragment: com.velmebex.express.record.RecordParcelHomeFragment): RecordFragment

    @Binds
    @KAUser
    abstract fun bindKAParcelHomeFragment(parcelHomeFragment: com.velmebex.enterpriseuser.record.KAParcelHomeFragment): RecordFragment

    @Binds
    @CommonUser
    abstract fun bindMineHomeFragment(mineHomeFragment: com.velmebex.express.main.MineHomeFragment): MineFragment
    @Binds
    @KAUser
    abstract fun bindKAMineHomeFragment(kaHomeFragment: com.velmebex.enterpriseuser.set.KAMineHomeFragment): MineFragment
}
