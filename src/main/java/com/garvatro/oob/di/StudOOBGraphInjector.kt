/*
 * GraphInjector that wraps the client it was constructed with in a StudOOBGraph.
 */
package com.garvatro.oob.di

import com.garvatro.oob.network.api.OOBNetworkClient

class StudOOBGraphInjector(
    private val networkClient: OOBNetworkClient
) : GraphInjector {

    override fun initialize(): BaseGraph {
        return StudOOBGraph.initialize(networkClient)
    }

}
