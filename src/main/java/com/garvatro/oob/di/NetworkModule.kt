/*
 * Supplies the Dagger bindings for the networking stack. An OkHttp client carrying a logging
 * interceptor and fixed timeouts is handed to Retrofit, which uses the shared Gson below to create
 * OOBNetworkApi. That API is wrapped in the repository, and the repository is then combined with
 * the validator, error delegate and logger into OOBNetworkClient. Most bindings are @Singleton, so
 * one component builds each of them once and shares it among its consumers. The context and
 * environment are fixed when the module is constructed, and the environment chooses the base URL.
 */
package com.garvatro.oob.di

import android.content.Context
import android.util.Log
import com.garvatro.oob.Environment
import com.garvatro.oob.common.ThrowableDelegate
import com.garvatro.oob.common.Utils.baseUrl
import com.garvatro.oob.common.logger.EventLoggerProvider
import com.garvatro.oob.logging.NetworkEventLogger
import com.garvatro.oob.logging.NetworkLogger
import com.garvatro.oob.model.networkresponse.RegisterDeviceResponseBody
import com.garvatro.oob.model.networkresponse.RegisterDeviceResponseBodyDeserializer
import com.garvatro.oob.network.NetworkValidator
import com.garvatro.oob.network.api.OOBNetworkApi
import com.garvatro.oob.network.api.OOBNetworkClient
import com.garvatro.oob.network.api.OOBNetworkClientImpl
import com.garvatro.oob.network.repository.OOBNetworkRepository
import com.garvatro.oob.network.repository.OOBNetworkRepositoryImpl
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import dagger.Module
import dagger.Provides
import javax.inject.Singleton
import okhttp3.OkHttpClient
import okhttp3.Protocol
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.util.concurrent.TimeUnit

@Module
class NetworkModule(
    private val appContext: Context,
    private val environment: Environment
) {
    @Provides
    fun context(): Context {
        return appContext
    }

    @Provides
    @Singleton
    internal fun errorDelegate(networkLogger: NetworkLogger): ThrowableDelegate {
        return ThrowableDelegate(Gson(), networkLogger)
    }

    @Provides
    @Singleton
    internal fun getLoggingInterceptor(): HttpLoggingInterceptor {
        // Sends every line the interceptor writes to logDebug. At level NONE it writes nothing, so
        // raising the level is what turns HTTP logging on.
        return HttpLoggingInterceptor { logDebug(it) }
            .apply {
                level = HttpLoggingInterceptor.Level.NONE
            }
    }

    @Provides
    @Singleton
    internal fun getOkHttpClient(loggingInterceptor: HttpLoggingInterceptor): OkHttpClient {
        // Connects and reads wait up to 30 seconds and writes wait up to 50. The protocol list
        // holds only HTTP/1.1, so HTTP/2 is never negotiated.
        return OkHttpClient.Builder()
            .addInterceptor(loggingInterceptor)
            .connectTimeout(30L, TimeUnit.SECONDS)
            .readTimeout(30L, TimeUnit.SECONDS)
            .writeTimeout(50L, TimeUnit.SECONDS)
            .protocols(mutableListOf(Protocol.HTTP_1_1))
            .build()
    }

    @Provides
    @Singleton
    @JvmName("networkApi")
    internal fun networkApi(client: OkHttpClient): OOBNetworkApi =
        Retrofit.Builder().baseUrl(environment.baseUrl())
            .addConverterFactory(GsonConverterFactory.create(GSON))
            .client(client)
            .build()
            .create(OOBNetworkApi::class.java)

    @Provides
    @Singleton
    internal fun networkClient(
        networkValidator: NetworkValidator,
        errorDelegate: ThrowableDelegate,
        repository: OOBNetworkRepository,
        networkLogger: NetworkLogger
    ): OOBNetworkClient =
        OOBNetworkClientImpl(
            networkValidator = networkValidator,
            throwableDelegate = errorDelegate,
            repository = repository,
            logger = networkLogger
        )

    @Provides
    @Singleton
    internal fun networkLogger(): NetworkLogger {
        return NetworkEventLogger(EventLoggerProvider.provide())
    }

    /**
     * networkRepositoryImpl is a singleton, so the interface and the implementation both resolve
     * to the same instance.
     */
    @Provides
    @Singleton
    internal fun networkRepository(impl: OOBNetworkRepositoryImpl): OOBNetworkRepository = impl

    @Provides
    @Singleton
    internal fun networkRepositoryImpl(api: OOBNetworkApi): OOBNetworkRepositoryImpl =
        OOBNetworkRepositoryImpl(api = api)

    companion object {
        // serializeNulls writes null fields into JSON instead of leaving them out. setLenient
        // makes parsing accept JSON that strict mode rejects.
        private val gson: Gson =
            GsonBuilder()
                .serializeNulls()
                .registerTypeAdapter(
                    RegisterDeviceResponseBody::class.java,
                    RegisterDeviceResponseBodyDeserializer()
                )
                .setLenient()
                .create()

        internal val GSON: Gson
            get() = gson

        private fun logDebug(message: String) {
            Log.d(
                "Logger",
                message
            )
        }
    }
}
