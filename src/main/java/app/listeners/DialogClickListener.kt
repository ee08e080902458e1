package app.listeners

import android.content.Context
import android.content.DialogInterface
import androidx.activity.ComponentActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.midavel.learningapp.R
import com.midavel.theteachingapp.EducateWebViewActivity
import com.midavel.theteachingapp.baseNavigationFragments.BaseHomeFragment
import com.midavel.theteachingapp.dapp.ui.home.fragments.HomeFragment
import com.midavel.theteachingapp.dapp.ui.home.fragments.TabProfileFragment
import com.midavel.theteachingapp.dapp.ui.misc.fragments.ContactUsFragment
import com.midavel.theteachingapp.dapp.ui.payments.fragments.LinkedAccountCreation
import com.midavel.theteachingapp.dapp.ui.test.fragments.TestFragment
import com.midavel.theteachingapp.utils.enums.AppUser
import com.midavel.theteachingapp.viewmodels.BaseMiscViewModel
import com.google.firebase.firestore.AggregateSource
import java.util.HashMap
import com.google.android.material.dialog.MaterialAlertDialogBuilder as AlertBuilder
import app.helpers.DismissBackListener
import app.callbacks3.BaseMiscCompleteListener

/**
 * Dialog button handler; [kind] selects the action performed for [target].
 */
class DialogClickListener(val target: Any, val kind: Int) :
    DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        when (kind) {
            // Kind 0 lets the activity handle the confirmation itself.
            0 -> EducateWebViewActivity.onDialogConfirmed(target as EducateWebViewActivity, dialog)
            1 -> {
                val homeFragment = target as HomeFragment
                dialog.dismiss()
                val map = HashMap<String, Any>()
                map["showFindTeacher"] = true
                map["haveClassRoomId"] = false
                // The remote update is skipped when no current user id is loaded, but the local
                // flag below is still set.
                val id = homeFragment.homeViewModel.currentUser?.id
                if (id != null) {
                    homeFragment.userViewModel.updateUser(id, map)
                }
                val activity: Context? = homeFragment.activity
                if (activity != null) {
                    val sharedPreferences = activity.getSharedPreferences(
                        activity.getString(R.string.smart_app_shared_pref),
                        Context.MODE_PRIVATE
                    )
                    val editor = sharedPreferences.edit()
                    editor.putBoolean("show_find_teacher", true)
                    // apply writes to disk in the background and does not report failure.
                    editor.apply()
                }
                // The grandparent fragment must be a BaseHomeFragment. requireParentFragment
                // throws when this fragment has no parent.
                val parentFragment = homeFragment.requireParentFragment().parentFragment
                (parentFragment as BaseHomeFragment).openFindTeacher()
            }
            2 -> {
                val profileFragment = target as TabProfileFragment
                // Teachers load their document, users with a pending request only see an alert,
                // and everyone else gets a count of their requirement posts.
                if (profileFragment.userSession.userType == AppUser.IS_TEACHER) {
                    profileFragment.miscViewModel.teacherDocumentData
                        .observe(profileFragment.viewLifecycleOwner, profileFragment.teacherObserver)
                    profileFragment.miscViewModel.fetchDocument(profileFragment.userSession.userId, "Teachers")
                } else if (profileFragment.userSession.existingRequest != null) {
                    val message = profileFragment.getString(R.string.send_your_request_in_contact_us)
                    val activity: Context? = profileFragment.activity
                    if (activity != null) {
                        val builder = AlertBuilder(activity)
                        builder.setMessage(message)
                        builder.setOnDismissListener(DismissBackListener(activity, false))
                        MiscHelpers.showOkDialog(3, builder, activity.getString(R.string.ok))
                    }
                } else {
                    profileFragment.miscViewModel.requirementCountData
                        .observe(profileFragment.viewLifecycleOwner, profileFragment.requirementObserver)
                    val model: BaseMiscViewModel = profileFragment.miscViewModel
                    val userId = profileFragment.userSession.userId
                    model.firestore.collection("RequirementPost")
                        .whereEqualTo("userId", userId)
                        .count()
                        .get(AggregateSource.SERVER)
                        .addOnCompleteListener(BaseMiscCompleteListener(model))
                }
                // The dialog is dismissed after every branch, including the alert branch.
                dialog.dismiss()
            }
            3 -> {
                // Kinds 3 to 5 dismiss and then go back. Kinds 4 and 5 do nothing further when the
                // fragment is detached.
                val activity = target as FragmentActivity
                dialog.dismiss()
                activity.onBackPressed()
            }
            4 -> {
                val fragment: Fragment = target as ContactUsFragment
                dialog.dismiss()
                val activity: ComponentActivity? = fragment.activity
                activity?.onBackPressed()
            }
            5 -> {
                val fragment: Fragment = target as LinkedAccountCreation
                dialog.dismiss()
                val activity: ComponentActivity? = fragment.activity
                activity?.onBackPressed()
            }
            else -> {
                // The test is finished before the dialog is dismissed.
                val testFragment = target as TestFragment
                testFragment.finishTest()
                dialog.dismiss()
            }
        }
    }
}
