/*
 * Describes one file to upload; the three flags declared in the body stay out of equals, hashCode,
 * copy and toString.
 */
package app.model3

import android.net.Uri
import com.midavel.theteachingapp.enums.StorageFileType

data class UploadFile(
    var id: String? = null,
    var name: String? = null,
    var uri: Uri? = null,
    var storageFileType: StorageFileType? = null,
    var backendLocation: String? = null
) {
    var uploadStatus = false
    var isCompressedInScaleWay: Boolean? = true
    var scaleWayVideoUploaded: Boolean? = true

}
