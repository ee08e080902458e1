/*
 * Click handler whose behavior depends on action. Each branch casts owner, so owner must be the
 * matching fragment type. Action 0 expects a ChooseMediaBottomSheet: if the saved main keys allow
 * free video links, the parent sheet's action runs and the sheet closes; otherwise the premium
 * dialog is shown. Any other action expects a StudyMaterialTopicFragment and toggles speech on the
 * sound icon of its no-data view.
 */
package app.studymaterial

import android.view.View
import android.widget.ImageView
import androidx.fragment.app.Fragment
import com.midavel.theteachingapp.dapp.ui.studymaterial.fragment.ChooseMediaBottomSheet
import com.midavel.theteachingapp.dapp.ui.studymaterial.fragment.StudyMaterialTopicFragment
import com.midavel.theteachingapp.utils.SharedPreferenceHelper

class StudyMaterialClickListener(private val owner: Fragment, private val action: Int) : View.OnClickListener {

    override fun onClick(view: View) {
        when (action) {
            0  -> {
                val chooseMediaBottomSheet: ChooseMediaBottomSheet = owner as ChooseMediaBottomSheet
                // A sheet with no activity ignores the click.
                val activity = chooseMediaBottomSheet.activity ?: return
                val mainKeyModel = SharedPreferenceHelper.getMainKeys(activity)
                if (mainKeyModel?.allowYoutubeVideoLinkForFree == true) {
                    chooseMediaBottomSheet.parentSheet?.onParentAction()
                    chooseMediaBottomSheet.dismiss()
                } else {
                    chooseMediaBottomSheet.showPremiumDialog(activity)
                }

            }
            else -> {
                val studyMaterialTopicFragment: StudyMaterialTopicFragment = owner as StudyMaterialTopicFragment
                val iconSound: ImageView = studyMaterialTopicFragment.binding!!.noDataView.iconSound
                studyMaterialTopicFragment.toggleSpeech(iconSound)
            }
        }
    }
}
