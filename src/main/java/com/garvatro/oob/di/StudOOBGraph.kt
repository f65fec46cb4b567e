/*
 * Dagger component whose network client is exactly the instance passed to initialize, which skips
 * the OkHttp and Retrofit setup in NetworkModule. Both components satisfy BaseGraph.
 */
package com.garvatro.oob.di

import com.garvatro.oob.network.api.OOBNetworkClient
import dagger.Component
import javax.inject.Singleton

@Singleton
@Component(
    modules = [StudNetworkModule::class]
)
interface StudOOBGraph : BaseGraph {

    override fun networkClient(): OOBNetworkClient

    companion object {
        fun initialize(networkClient: OOBNetworkClient): StudOOBGraph {
            return DaggerStudOOBGraph
                .builder()
                .studNetworkModule(StudNetworkModule(networkClient))
                .build()
        }
    }
}
