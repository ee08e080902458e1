/*
 * Shows a column of buttons for picking PDFs, images or videos, plus YouTube and Link buttons when
 * a parentSheet is given. launchPicker turns a StudyMaterialType into a MIME pattern and opens the
 * system content picker for multiple items. The picker's result goes to target only if it
 * implements FileSelectionListener, and the sheet then closes. canUploadVideo checks the
 * free-upload key first and then whether the teacher in the activity's MainViewModel has paid.
 * showPremiumDialog, and mustJoin, which simply calls it, show the premium notice.
 */
package com.midavel.theteachingapp.dapp.ui.studymaterial.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import app.click.ClickActionListener
import app.click.ClickDispatcher2
import app.studymaterial.StudyMaterialClickListener
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.midavel.learningapp.R
import com.midavel.theteachingapp.dapp.ui.studymaterial.enums.StudyMaterialType
import com.midavel.theteachingapp.enums.StudyMaterialOpeningType
import com.midavel.theteachingapp.utils.SharedPreferenceHelper
import com.midavel.theteachingapp.viewmodels.MainViewModel
import listeners.FileSelectionListener
import listeners.OptionListener

/**
 * Lets the user pick files (PDF, image, video) for [target], which receives them as a
 * [FileSelectionListener]; with a [parentSheet] it also offers a YouTube link and a general link.
 * Video (and here PDF) uploading is for premium teachers unless the keys allow it for free.
 */
class ChooseMediaBottomSheet(
    val target: Fragment? = null,
    val isAttachment: Boolean = false,
    val openingType: StudyMaterialOpeningType? = null,
    val parentSheet: OptionListener? = null,
    val isCustomButtonsEnabled: Boolean = false,
) : BottomSheetDialogFragment() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Re-created by the system, it has lost the screen it picks for, so it closes.
        if (savedInstanceState != null) dismiss()
    }

    /**
     * Created as a property initializer so the registration happens before the fragment is
     * created, which AndroidX requires of registerForActivityResult.
     */
    private val picker = registerForActivityResult(ActivityResultContracts.GetMultipleContents()) { uris ->
        if (uris.isNotEmpty()) (target as? FileSelectionListener)?.onFilesSelected(ArrayList(uris))
        // Runs whether or not anything was picked, so every picker result closes the sheet.
        dismiss()
    }

    fun launchPicker(type: StudyMaterialType) = picker.launch(
        when (type) {
            StudyMaterialType.PDF -> "application/pdf"
            StudyMaterialType.VIDEO -> "video/*"
            else -> "image/*"
        }
    )

    /**
     * Each `== true` counts a null as false: missing keys fall through to the teacher check, and
     * with no teacher loaded the result is false.
     */
    fun canUploadVideo(activity: FragmentActivity) =
        SharedPreferenceHelper.getMainKeys(activity)?.allowVideoUploadingFree == true ||
            ViewModelProvider(activity)[MainViewModel::class.java].teacher?.paid == true

    fun showPremiumDialog(activity: FragmentActivity) {
        // The OK button has a null listener, so tapping it only closes the dialog.
        MaterialAlertDialogBuilder(activity).setTitle(R.string.for_premium_users)
            .setMessage(R.string.only_premium_can_access).setPositiveButton(R.string.ok, null).show()
    }

    /**
     * Shows exactly the same dialog as showPremiumDialog.
     */
    fun mustJoin(activity: FragmentActivity) = showPremiumDialog(activity)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val ctx = requireContext()
        fun button(label: String, listener: View.OnClickListener) =
            Button(ctx).apply { text = label; setOnClickListener(listener) }
        return LinearLayout(ctx).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(48, 48, 48, 48)
            // Three listener classes each take this sheet and their own code: 14 for PDF, 16 for
            // Image and 17 for Video.
            addView(button("PDF", app.ui.click.ClickDispatcher(this@ChooseMediaBottomSheet, 14)))
            addView(button("Image", ClickActionListener(this@ChooseMediaBottomSheet, 16)))
            addView(button("Video", ClickDispatcher2(this@ChooseMediaBottomSheet, 17)))
            // parentSheet is not used here beyond deciding whether these two buttons appear.
            if (parentSheet != null) {
                addView(button(ctx.getString(R.string.youtube), StudyMaterialClickListener(this@ChooseMediaBottomSheet, 0)))
                // Both extra buttons pass code 0, each through a different listener class.
                addView(button("Link", FragmentClickHandler(this@ChooseMediaBottomSheet, 0)))
            }
        }
    }
}
