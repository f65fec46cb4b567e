/*
 * Adapts GraphInjector.initialize to a no-argument function, so it can serve as a lazy
 * initializer.
 */
package com.garvatro.oob

import com.garvatro.oob.di.BaseGraph
import com.garvatro.oob.di.GraphInjector

class GraphInitializer(private val injector: GraphInjector) : Function0<BaseGraph> {
  override fun invoke(): BaseGraph {
    return injector.initialize()
  }
}
