/*
 * Dialog button handler that closes both the dialog and the study material creation sheet behind
 * it.
 */
package app.studymaterial

import android.content.DialogInterface
import com.midavel.theteachingapp.dapp.ui.studymaterial.fragment.CreateStudyMaterialBottomSheet

class CreateSheetOkListener(private val sheet: CreateStudyMaterialBottomSheet) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
        sheet.dismiss()
    }
}
