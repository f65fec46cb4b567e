/*
 * Creates a BaseGraph; each implementation chooses which component backs it.
 */
package com.garvatro.oob.di

interface GraphInjector {

    fun initialize(): BaseGraph
}
