/*
 * Handles a tap on a study material row by choosing one of three outcomes from the item's fields
 * and the owning adapter's state. An item of ALL_TYPE opens a nested folder screen for its id. An
 * item with a link opens the media viewer with the link, type, compression flag and storage
 * version, then records a view through owner.viewsUpdate. An item without a link is only acted on
 * when the adapter's opening type is LIVE_RECORDING: the user then sees an in-progress dialog or
 * plays a locally saved recording. The folder case navigates through holder, and both viewer cases
 * navigate through innerHolder.
 */
package app.assignment.adapter

import com.google.android.material.dialog.MaterialAlertDialogBuilder
import android.os.Build
import android.view.View
import androidx.core.os.bundleOf
import androidx.navigation.findNavController
import com.midavel.learningapp.R
import com.midavel.theteachingapp.dapp.ui.studymaterial.enums.MaterialStorageVersion
import com.midavel.theteachingapp.dapp.ui.studymaterial.enums.StudyMaterialType
import com.midavel.theteachingapp.enums.StudyMaterialOpeningType
import com.midavel.theteachingapp.utils.SharedPreferenceHelper
import com.midavel.theteachingapp.utils.enums.AppUser
import app.listeners.DismissListener
import app.listeners.MiscHelpers
import studymaterial.StudyMaterial

class MaterialItemClickListener(
    private val item: StudyMaterial,
    private val owner: StudyMaterialAdapter,
    private val holder: StudyMaterialAdapter.StudyMaterialViewHolder,
    private val innerHolder: StudyMaterialAdapter.StudyMaterialViewHolder
) : View.OnClickListener {
    override fun onClick(v: View) {
        if (item.studyMaterialType == StudyMaterialType.ALL_TYPE) {
            // A folder item without an id does nothing on tap.
            item.id?.let {
                val mBundle = bundleOf(
                    "id" to it,
                    "type" to StudyMaterialType.ALL_TYPE,
                    "subFolderCase" to true
                )
                holder.binding.root.findNavController().navigate(R.id.action_studyMaterialFragment_to_studyMaterialNew, mBundle)
            }

        } else {
            val mediaUrl = item.studyMaterialLink
            val studyMaterialType = item.studyMaterialType
            val checkCompressedInScale = item.isCompressedInScaleWay
            val materialVersion = item.materialStorageVersion

            // Both actions lead to the media viewer; owner.allowEdit picks which one. The same
            // choice is reused by the local-recording path below.
            val presentFragment = if (owner.allowEdit) {
                R.id.action_studyMaterialNew_to_mediaViewerFragment
            } else {
                R.id.action_studyMaterialFragment_to_mediaViewerFragment
            }
            if (mediaUrl != null) {
                // A linked item whose type is null is ignored entirely: no navigation and no view
                // update.
                studyMaterialType?.let { type ->
                    val bundle =
                        bundleOf(
                            "url" to mediaUrl,
                            "type" to type,
                            "isCompressedInScaleWay" to checkCompressedInScale,
                            "materialVersion" to (materialVersion ?: MaterialStorageVersion.V1)
                        )

                    innerHolder.binding.root.findNavController().navigate(presentFragment, bundle)
                    // Here the view is counted after navigating, and only when the item has an id.
                    item.id?.let {
                        owner.viewsUpdate.updateViews(it)
                    }
                }
            } else {
                // Items without a link under any other opening type do nothing on tap.
                if (owner.studyMaterialOpeningType == StudyMaterialOpeningType.LIVE_RECORDING) {
                    // Students, and devices below Android 10 (API 29), get the in-progress dialog
                    // instead of a local recording.
                    if (owner.appUser == AppUser.IS_STUDENT || Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                        val builder = MaterialAlertDialogBuilder(owner.context!!)
                            .setTitle(owner.context!!.getString(R.string.inprogress))
                            .setMessage(owner.context!!.getString(R.string.we_are_preparing_a_live_recording_for_you_and_will_notify_you_once_prepared))
                            .setOnDismissListener(
                                DismissListener(owner.context!!, 1, false)
                            )
                        // Shows the built dialog with an OK button through the shared helper,
                        // passing kind 4.
                        MiscHelpers.showOkDialog(4, builder, owner.context!!.getString(R.string.ok))
                    } else {
                        item.id?.let { studyMaterialId ->
                            val recording =
                                SharedPreferenceHelper.getRecording(owner.context!!, studyMaterialId)
                            // If no recording is saved for this id, the tap has no effect.
                            if (recording != null) {
                                // Unlike the linked-media path, the view is counted before
                                // navigating.
                                owner.viewsUpdate.updateViews(studyMaterialId)
                                val bundle = bundleOf(
                                    "url" to recording.filePath,
                                    "type" to StudyMaterialType.LOCAL_VIDEO
                                )
                                // This path uses the same route as the linked-media path, chosen
                                // by allowEdit.
                                innerHolder.binding.root.findNavController().navigate(
                                    presentFragment,
                                    bundle
                                )
                            }
                        }
                    }
                }
            }
        }
    }
}
