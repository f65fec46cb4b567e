/*
 * Builds the dependency graph from a context and environment, injects it into this object, and
 * returns the injected CardService. initialize must run before checkoutCardService is read. Each
 * call builds a new graph and re-injects the field.
 */
package com.garvatro.cardnetwork

import android.content.Context

import com.garvatro.cardnetwork.common.model.CardServiceVersion
import com.garvatro.cardnetwork.common.model.Environment

import javax.inject.Inject

class CheckoutCardService {

    @Inject
    internal lateinit var checkoutCardService: CardService

    fun initialize(context: Context, environment: Environment): CardService {
        val configuration = CoreConfiguration(environment)
        val networkModule = NetworkModule(context, configuration)

        DaggerCardNetworkGraph.builder()
            .networkModule(networkModule)
            .build()
            .inject(this)

        return checkoutCardService
    }

    companion object {
        /**
         * Created on first access and reused afterwards.
         */
        val VERSION: CardServiceVersion by lazy {
            SdkVersionProvider()
        }
    }
}
