/*
 * Reads the manager's lazy graph, so the first call builds the graph before returning its network
 * client.
 */
package com.garvatro.oob

import com.garvatro.oob.network.api.OOBNetworkClient

class NetworkClientProvider(private val manager: CheckoutOOBManager) : Function0<OOBNetworkClient> {
  override fun invoke(): OOBNetworkClient {
    return manager.graph.networkClient()
  }
}
