/*
 * Places uploaded files in storage. getFileType classifies a content URI by its MIME type, and
 * getFolderName turns that type into a folder name. buildStoragePath joins class, session, folder
 * and file into one path.
 */
package app.helpers

import android.content.Context
import android.net.Uri
import com.midavel.theteachingapp.enums.StorageFileType

object StorageUtils {

    fun buildStoragePath(
        classId: String?,
        session: String?,
        folderName: String?,
        fileName: String?
    ): String {
        // Null parts become the text "null", so a null session gives
        // "Classroom/c1/null/images/a.png".
        return "Classroom/$classId/$session/$folderName/$fileName"
    }

    fun getFileType(context: Context, uri: Uri): StorageFileType? {
        val mimeType = context.contentResolver.getType(uri)
        // Checks are case-insensitive substring matches tried in order, so "application/pdf" gives
        // PDF, while a null or unmatched type gives null.
        return when {
            mimeType?.contains("image", ignoreCase = true) == true -> StorageFileType.IMAGE
            mimeType?.contains("pdf", ignoreCase = true) == true -> StorageFileType.PDF
            mimeType?.contains("video", ignoreCase = true) == true -> StorageFileType.VIDEO
            mimeType?.contains("audio", ignoreCase = true) == true -> StorageFileType.AUDIO
            else -> null
        }
    }

    fun getFolderName(type: StorageFileType?): String {
        // A null type falls back to "misc".
        return when (type) {
            StorageFileType.IMAGE -> "images"
            StorageFileType.PDF -> "pdf"
            StorageFileType.VIDEO -> "video"
            StorageFileType.AUDIO -> "audio"
            else -> "misc"
        }
    }
}
