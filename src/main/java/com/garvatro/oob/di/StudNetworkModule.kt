/*
 * Dagger module that returns the client given at construction instead of building one.
 */
package com.garvatro.oob.di

import com.garvatro.oob.network.api.OOBNetworkClient
import dagger.Module
import dagger.Provides

@Module
class StudNetworkModule(private val networkClient: OOBNetworkClient) {

    @Provides
    fun networkClient(): OOBNetworkClient = networkClient
}
