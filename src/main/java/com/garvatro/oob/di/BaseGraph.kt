/*
 * Contract shared by the dependency graphs, exposing only the network client.
 */
package com.garvatro.oob.di

import com.garvatro.oob.network.api.OOBNetworkClient

interface BaseGraph {

    fun networkClient(): OOBNetworkClient

}
