/*
 * Dagger module that supplies the shop-cart and home API interfaces by asking
 * NetWorkBase.getService for an implementation of each interface class. Neither provider is
 * scoped, so Dagger calls it again for every injection.
 */
package com.solvirio.and_user.di

import com.solvirio.and_user.net.NetWorkBase
import com.solvirio.and_user.net.api.GoodsShopCarApi
import com.solvirio.and_user.net.api.HomeApi

import dagger.Module
import dagger.Provides

/**
 * dagger 框架提供全局接口服务对象
 */
@Module
object ApiModule {

    @Provides
    fun provideGoodsShopCar(): GoodsShopCarApi {
        return NetWorkBase.getService(GoodsShopCarApi::class.java)
    }

    @Provides
    fun provideHomeApi(): HomeApi {
        return NetWorkBase.getService(HomeApi::class.java)
    }
}
