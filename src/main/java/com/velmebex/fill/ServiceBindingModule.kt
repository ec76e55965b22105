/*
 * Hilt module that maps each place-order callback interface to its implementation in this package,
 * so injecting PlaceOrderCallback yields a ReceiveServiceImpl, CouponCallback a CouponServiceImpl,
 * and so on.
 */
package com.velmebex.fill

import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import placeorder.callback.CouponCallback
import placeorder.callback.DeliveryMethodCallback
import placeorder.callback.OperationServiceCallback
import placeorder.callback.PlaceOrderCallback
import placeorder.callback.ServiceViewCallback
import dagger.hilt.components.SingletonComponent

@Module
@InstallIn(SingletonComponent::class)
abstract class ServiceBindingModule {
    @Binds
    abstract fun bindReceiveServiceApi(receiveService: ReceiveServiceImpl): PlaceOrderCallback

    @Binds
    abstract fun bindPrintOrderServiceApi(printOrder: PrintOrderServiceImpl): ServiceViewCallback

    @Binds
    abstract fun bindServiceAndChargeApi(serviceAndCharge: ServiceAndChargeImpl): OperationServiceCallback

    @Binds
    abstract fun bindDeliveryServiceApi(deliveryService: DeliveryServiceImpl): DeliveryMethodCallback

    @Binds
    abstract fun bindCouponServiceApi(couponService: CouponServiceImpl): CouponCallback
}
