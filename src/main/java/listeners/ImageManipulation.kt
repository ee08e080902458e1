/*
 * Aliases collapse into two defaults: updateQuestion and onImageRequested call pickImage with the
 * same position and type, and openImage and loadImage call showImagePreview; both defaults do
 * nothing.
 */
package listeners

import android.net.Uri
import com.midavel.theteachingapp.dapp.ui.test.enums.TestImageType

/** Picks and previews the images of a question. */
interface ImageManipulation {
    fun pickImage(pos: Int, imageType: TestImageType) {}
    fun updateQuestion(pos: Int, imageType: TestImageType) = pickImage(pos, imageType)
    fun onImageRequested(pos: Int, imageType: TestImageType) = pickImage(pos, imageType)
    fun showImagePreview(url: Uri) {}
    fun openImage(uri: Uri) = showImagePreview(uri)
    fun loadImage(uri: Uri) = showImagePreview(uri)
}
