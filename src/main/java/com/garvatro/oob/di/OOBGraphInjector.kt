/*
 * Builds a new real graph from the stored context and environment on each initialize call.
 */
package com.garvatro.oob.di

import android.content.Context
import com.garvatro.oob.Environment

class OOBGraphInjector(
    private val context: Context,
    private val environment: Environment
) : GraphInjector {

    override fun initialize(): BaseGraph {
        return OOBGraph.initialize(context, environment)
    }

}
