/*
 * Singleton Dagger component built over NetworkModule that exposes the network client. initialize
 * makes a new module from the context and environment, so each call yields a separate graph with
 * its own singletons.
 */
package com.garvatro.oob.di

import android.content.Context
import com.garvatro.oob.Environment
import com.garvatro.oob.network.api.OOBNetworkClient
import dagger.Component
import javax.inject.Singleton

@Singleton
@Component(
    modules = [NetworkModule::class]
)
interface OOBGraph : BaseGraph {

    override fun networkClient(): OOBNetworkClient

    companion object {
        fun initialize(context: Context, environment: Environment): OOBGraph {
            return DaggerOOBGraph
                .builder()
                .networkModule(NetworkModule(appContext = context, environment = environment))
                .build()
        }
    }
}
