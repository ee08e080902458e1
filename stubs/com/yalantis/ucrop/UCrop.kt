// Stands in for uCrop (image cropper, JitPack, not served): no crop screen; start() copies the picked image to the destination and hands it back to the fragment's onActivityResult as RESULT_OK (RESULT_ERROR if it can't be read).
package com.yalantis.ucrop

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Handler
import android.os.Looper
import androidx.fragment.app.Fragment
import java.io.File

class UCrop private constructor(private val source: Uri, private val destination: Uri) {

    /**
     * The options are dropped, since no crop screen runs.
     */
    fun withOptions(options: Options) = this

    fun start(context: Context, fragment: Fragment, requestCode: Int) {
        val result = Intent()
        val code = try {
            context.contentResolver.openInputStream(source)!!.use { input -> File(destination.path!!).outputStream().use { input.copyTo(it) } }
            result.putExtra(EXTRA_OUTPUT_URI, destination)
            Activity.RESULT_OK
        } catch (e: Exception) {
            result.putExtra(EXTRA_ERROR, e)
            RESULT_ERROR
        }
        Handler(Looper.getMainLooper()).post { fragment.onActivityResult(requestCode, code, result) }
    }

    class Options {
        fun setFreeStyleCropEnabled(enabled: Boolean) {}
        fun setCompressionQuality(quality: Int) {}
    }

    companion object {
        const val RESULT_ERROR = 96
        private const val EXTRA_OUTPUT_URI = "com.yalantis.ucrop.OutputUri"
        private const val EXTRA_ERROR = "com.yalantis.ucrop.Error"

        @JvmStatic
        fun of(source: Uri, destination: Uri) = UCrop(source, destination)

        @JvmStatic
        fun getOutput(intent: Intent): Uri? = intent.getParcelableExtra(EXTRA_OUTPUT_URI)

        @JvmStatic
        fun getError(intent: Intent): Throwable? = intent.getSerializableExtra(EXTRA_ERROR) as Throwable?
    }
}
