/*
 * Helpers for upload names: reading a content URI's display name and Base64-encoding text.
 */
package com.midavel.theteachingapp.utils

import android.content.ContentResolver
import android.net.Uri
import android.provider.OpenableColumns
import android.util.Base64

/** The display name of [uri], or null when the provider gives none. */
fun ContentResolver.getFileName(uri: Uri): String? =
    query(uri, arrayOf(OpenableColumns.DISPLAY_NAME), null, null, null)?.use {
        // Column 0 is DISPLAY_NAME, the only column requested. use closes the cursor, and a null
        // cursor or a result with no rows yields null.
        if (it.moveToFirst()) it.getString(0) else null
    }

/** Turns upload names into storage-safe names. */
object EncodingHelper {
    /** Base64 of the UTF-8 text, URL-safe (no '/') and on one line. */
    fun encodeBase64(text: String): String? =
        Base64.encodeToString(text.toByteArray(), Base64.URL_SAFE or Base64.NO_WRAP)
}
