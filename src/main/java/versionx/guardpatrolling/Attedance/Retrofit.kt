/*
 * Builds the HTTP stack for the attendance API: an OkHttp client with a disk cache in the app's
 * cache directory, plus a Retrofit service created lazily on first access of api. The init block
 * sets the cache, interceptor and client during construction, so they exist before either lazy
 * property reads them.
 */
package versionx.guardpatrolling.Attedance

import android.content.Context

import java.io.File
import java.io.IOException
import java.util.concurrent.TimeUnit

import okhttp3.Cache
import okhttp3.ConnectionPool
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Protocol
import okhttp3.Response

import retrofit2.converter.gson.GsonConverterFactory

class Retrofit(context: Context) {
        val api: AttendanceApi by lazy {
        retrofit.create(
            AttendanceApi::class.java
        )
    }
    /**
     * The base URL comes from the attdlog.baseUrl system property when it is set, otherwise from
     * the default.
     */
    private val retrofit: retrofit2.Retrofit by lazy {
        retrofit2.Retrofit.Builder()
            .baseUrl(System.getProperty("attdlog.baseUrl", "https://us-central1-whyentry.cloudfunctions.net/"))
            .addConverterFactory(GsonConverterFactory.create())
            .client(okHttpClient)
            .build()
    }

    /**
     * 5 * 1024 * 1024 = 5,242,880 bytes.
     */
    val cacheSize = (5 * 1024 * 1024).toLong()
    val cache: Cache
    var onlineInterceptor: Interceptor
    val okHttpClient: OkHttpClient

    init {
        val httpCacheDirectory: File = context.cacheDir
        cache = Cache(httpCacheDirectory, cacheSize)
        onlineInterceptor = object : Interceptor {
            @Throws(IOException::class)
            override fun intercept(chain: Interceptor.Chain): Response {
                val response: Response = chain.proceed(chain.request())
                val maxAge = 60 // read from cache for 60 seconds even if there is internet connection
                // Replaces the server's cache headers so the response counts as fresh for 60
                // seconds, and asks for the connection to be closed.
                return response.newBuilder()
                    .header("Cache-Control", "public, max-age=$maxAge")
                    .header("Connection", "close")
                    .removeHeader("Pragma")
                    .build()
            }
        }
        okHttpClient = OkHttpClient.Builder()
            .connectTimeout(10, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS).addNetworkInterceptor(onlineInterceptor)
            .cache(cache)
            .connectionPool(ConnectionPool(0, 5, TimeUnit.MINUTES))
            .protocols(listOf(Protocol.HTTP_1_1))
            .build()
    }
}
