/*
 * Retrofit call that POSTs a string-to-string map to aiGenerateContent, response untyped.
 */
package app.callbacks3

import java.util.HashMap
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST

interface AiContentApi {
    @POST("aiGenerateContent")
    fun generateAiContent(
        @Body data: HashMap<String, String>,
    ): Call<Any>
}
