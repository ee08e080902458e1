/*
 * Opens media in a MediaViewerFragment through getPdf: a local file is turned into a file Uri and
 * posted to the main thread, while a remote Uri is passed on the calling thread.
 */
package com.midavel.theteachingapp.dapp.ui.studymaterial.fragment

import android.net.Uri
import android.os.Handler
import android.os.Looper
import androidx.core.net.toUri
import java.io.File

class MediaOpenRunnable(
    private val isLocalFile: kotlin.Boolean,
    private val viewer: MediaViewerFragment,
    private val file: File,
    private val uri: Uri
) : Runnable {

    override fun run() {
        if (isLocalFile) {
            Handler(Looper.getMainLooper()).post { viewer.getPdf(file.toUri(), viewer) }
        } else {
            viewer.getPdf(uri, viewer)
        }

    }

}
