/*
 * Builds Fresco image requests that carry custom HTTP headers: the uri and cache choice go onto a
 * builder, the headers are copied into a JavaOnlyMap, and both are wrapped together.
 */
package app.media

import android.net.Uri
import com.facebook.imagepipeline.request.ImageRequest
import com.facebook.imagepipeline.request.ImageRequestBuilder
import com.facebook.react.bridge.JavaOnlyMap
import imagefactory.ImageRequestFactory
import imagerequest.HeadersImageRequest
import java.util.HashMap

class HeaderImageRequestFactory: ImageRequestFactory {
    override fun createImageRequest(
        uri: Uri?,
        headers: HashMap<*, *>,
        requestCacheChoice: ImageRequest.CacheChoice
    ): ImageRequest {
        val imageRequestBuilder = ImageRequestBuilder.newBuilderWithSource(uri)
        imageRequestBuilder.setCacheChoice(requestCacheChoice)
        val headersMap = JavaOnlyMap()
        for ((key, value) in headers) {
            // Every key and value must be a String, and any other type or a null value throws at
            // the cast.
            headersMap.putString(key as String, value as String)
        }
        return HeadersImageRequest(imageRequestBuilder, headersMap)
    }
}
