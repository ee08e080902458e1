/*
 * Routes a dialog button press to one screen action chosen by kind, casting target to the screen
 * type that kind expects. Kind 2 starts an account-deletion check: it registers a one-shot
 * observer on the view model's allowAccountDelete LiveData, then starts a Firestore read, and the
 * observer deletes the user when the answer allows it. The private extensions below adapt the
 * profile fragment and BaseMiscViewModel to the names that check uses. The other kinds confirm an
 * exit, open the find-teacher screen, go back or start a test.
 */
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
        // Any kind outside 0 to 5 falls to the else branch and needs a TestFragment target; a
        // target of the wrong type throws ClassCastException.
        when (kind) {
            0 -> (target as EducateWebViewActivity).let { it.confirmExit(it, dialog) }
            1 -> {
                val homeFragment = target as HomeFragment
                dialog.dismiss()
                val map = HashMap<String, Any>()
                map["showFindTeacher"] = true
                map["haveClassRoomId"] = false
                // The remote profile update is skipped when no student is loaded, but the local
                // flag and navigation still happen.
                val id = homeFragment.mainViewModel.student?.id
                if (id != null) {
                    homeFragment.baseMiscViewModel.updateStudentProfile(id, map)
                }
                val activity: Context? = homeFragment.activity
                if (activity != null) {
                    val sharedPreferences = activity.getSharedPreferences(
                        activity.getString(R.string.smart_app_shared_pref),
                        Context.MODE_PRIVATE
                    )
                    val editor = sharedPreferences.edit()
                    editor.putBoolean("show_find_teacher", true)
                    editor.apply()
                }
                // HomeFragment must sit two levels below a BaseHomeFragment; requireParentFragment
                // throws without a parent, and the cast throws for any other grandparent.
                val parentFragment = homeFragment.requireParentFragment().parentFragment
                (parentFragment as BaseHomeFragment).openFindTeacher()
            }
            2 -> {
                val profileFragment = target as TabProfileFragment
                // Teachers are checked by their own document, students by their requirement posts.
                if (profileFragment.userSession.userType == AppUser.IS_TEACHER) {
                    // The observer is built before the read starts, so its skipStale flag reflects
                    // only an answer left by an earlier click, never this one.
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
                    // The count is computed by the server, not read from the local cache.
                    model.db.collection("RequirementPost")
                        .whereEqualTo("userId", userId)
                        .count()
                        .get(AggregateSource.SERVER)
                        .addOnCompleteListener(BaseMiscCompleteListener(model))
                }
                // The observers are bound to viewLifecycleOwner, not to the dialog, so dismissing
                // it does not cancel the check.
                dialog.dismiss()
            }
            3 -> {
                val activity = target as FragmentActivity
                dialog.dismiss()
                activity.onBackPressed()
            }
            4 -> {
                val fragment: Fragment = target as ContactUsFragment
                dialog.dismiss()
                // Once the fragment is detached, activity is null and only the dialog closes.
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
                // The test is started before the dialog is dismissed.
                val testFragment = target as TestFragment
                testFragment.onStartTest()
                dialog.dismiss()
            }
        }
    }
}

// Kind 2 (delete account) reads the signed-in user and its checks under these names.
private class ProfileSession(val userType: AppUser?, val userId: String, val existingRequest: Any?)

// The profile screen keeps its MainViewModel private; the activity-scoped instance is the same one.
private val TabProfileFragment.userSession: ProfileSession
    get() {
        // Each read of userSession builds a new ProfileSession, so every use sees current values.
        val mainViewModel = androidx.lifecycle.ViewModelProvider(requireActivity())[com.midavel.theteachingapp.viewmodels.MainViewModel::class.java]
        // Only the first entry of studentRequests is kept; an empty list gives null, which sends a
        // student on to the requirement-post check.
        return ProfileSession(mainViewModel.loadAppUser(), mainViewModel.getCurrentUserId(), mainViewModel.studentRequests.firstOrNull())
    }

// Both checks report through allowAccountDelete: a requirement-post count of zero (BaseMiscCompleteListener)
// or the teacher's document (fetchDocument).
private val BaseMiscViewModel.teacherDocumentData get() = allowAccountDelete
/**
 * Because both names point at one LiveData, a value left by either kind of check is the first one
 * the next observer receives.
 */
private val BaseMiscViewModel.requirementCountData get() = allowAccountDelete

/**
 * A failed read writes null, which the teacher observer treats as not allowed; a successful read
 * writes the DocumentSnapshot even when the document is missing.
 */
private fun BaseMiscViewModel.fetchDocument(id: String, collection: String) {
    db.collection(collection).document(id).get()
        .addOnCompleteListener { task -> allowAccountDelete.value = if (task.isSuccessful) task.result else null }
}

// One-shot observers: the first answer after the click deletes the account when allowed, then they stop.
private val TabProfileFragment.teacherObserver: androidx.lifecycle.Observer<Any?>
    get() = object : androidx.lifecycle.Observer<Any?> {
        // observe() first hands over the answer of an earlier click; that one is skipped.
        var skipStale = miscViewModel.allowAccountDelete.isInitialized
        // Each getter call builds a fresh object, so removeObserver(this) removes exactly the
        // instance that click registered.
        override fun onChanged(value: Any?) {
            if (skipStale) { skipStale = false; return }
            // Removing before acting keeps a later value from another check from causing a second
            // deletion.
            miscViewModel.allowAccountDelete.removeObserver(this)
            // Null from a failed read or a snapshot of a missing document ends the check silently,
            // with no message.
            if (value is com.google.firebase.firestore.DocumentSnapshot && value.exists()) {
                miscViewModel.deleteUser(userSession.userId, "Teachers")
            }
        }
    }

private val TabProfileFragment.requirementObserver: androidx.lifecycle.Observer<Any?>
    get() = object : androidx.lifecycle.Observer<Any?> {
        var skipStale = miscViewModel.allowAccountDelete.isInitialized
        override fun onChanged(value: Any?) {
            if (skipStale) { skipStale = false; return }
            miscViewModel.allowAccountDelete.removeObserver(this)
            // Only Boolean true allows deletion; false, null, or a snapshot left by a teacher
            // check all show the toast.
            if (value == true) {
                miscViewModel.deleteUser(userSession.userId, "Students")
            } else {
                android.widget.Toast.makeText(context, "Delete your requirement posts before deleting the account", android.widget.Toast.LENGTH_LONG).show()
            }
        }
    }
