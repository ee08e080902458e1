/*
 * Dialog click listener that acts by caseIndex. Only index 0 does anything: it copies the current
 * classroom's id to the clipboard, labelled with a string from the CreateClassroom payload. The
 * pressed button (which) is ignored, and any other index does nothing.
 */
package app.callbacks4

import android.content.DialogInterface
import androidx.fragment.app.FragmentActivity
import com.midavel.learningapp.R
import com.midavel.theteachingapp.dapp.ui.login.fragments.CreateClassroom
import app.helpers.AppUtils

class DialogClickHandler(
    private val caseIndex: Int,
    private val target: Any,
    private val payload: Any
) : DialogInterface.OnClickListener {
    override fun onClick(
        dialog: DialogInterface,
        which: Int
    ) {
        when (caseIndex) {
            0 -> AppUtils.copyToClipboard(
                (target as FragmentActivity),
                (payload as CreateClassroom).getString(R.string.classroom_id_text),
                payload.mainViewModel.loadCurrentClassroom()?.id
            )
        }
    }
}
