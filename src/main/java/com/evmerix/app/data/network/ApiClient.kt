package com.evmerix.app.data.network

import com.evmerix.app.BuildConfig
import com.evmerix.app.data.TokenManager
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Builds the API on BuildConfig.BASE_URL, or on the base URL that the system property
 * "evmerix.baseUrl" names; a changed setting gives a new instance. Each request carries the
 * stored access token.
 */
object ApiClient {
    private var built: Pair<String, EvmerixApi>? = null

    val api: EvmerixApi
        @Synchronized get() {
            val baseUrl = System.getProperty("evmerix.baseUrl") ?: BuildConfig.BASE_URL
            built?.let { (url, api) -> if (url == baseUrl) return api }
            return create(baseUrl).also { built = baseUrl to it }
        }

    private fun create(baseUrl: String): EvmerixApi {
        val client = OkHttpClient.Builder().addInterceptor { chain ->
            val token = TokenManager.getAccessToken()
            val request = chain.request().newBuilder()
            if (token != null) request.header("Authorization", "Bearer $token")
            chain.proceed(request.build())
        }.build()
        return Retrofit.Builder()
            .baseUrl(baseUrl.trimEnd('/') + "/")
            .client(client)
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .create(EvmerixApi::class.java)
    }
}
