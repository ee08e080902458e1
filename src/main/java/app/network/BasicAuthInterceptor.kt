/*
 * Adds an HTTP Basic Authorization header to every request passing through OkHttp, encoded once
 * from the given credentials.
 */
package app.network

import okhttp3.Credentials
import okhttp3.Interceptor
import okhttp3.Response

class BasicAuthInterceptor(username: String, password: String) : Interceptor {
    private val authHeader: String

    init {
        authHeader = Credentials.basic(username, password)
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        var req = chain.request()
        // header() replaces any Authorization header the request already carried.
        req = req.newBuilder().header("Authorization", authHeader).build()
        return chain.proceed(req)
    }
}
