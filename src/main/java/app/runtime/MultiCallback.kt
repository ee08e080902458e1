/*
 * One class serves as a tab configurer, a guide dismiss listener and a Runnable, and each method
 * casts target to a different type. An instance works only for the method whose expected type
 * matches its target, because a `as` cast to any other type throws ClassCastException.
 */
package app.runtime

import com.google.android.material.dialog.MaterialAlertDialogBuilder
import smartdevelop.ir.eram.showcaseviewlib.listener.GuideListener
import android.view.View
import android.content.Context
import android.os.Handler
import android.os.Looper
import androidx.fragment.app.Fragment
import com.midavel.learningapp.R
import com.midavel.theteachingapp.JitsiActivity
import com.midavel.theteachingapp.LockScreenActivity
import com.midavel.theteachingapp.baseNavigationFragments.BaseHomeFragment
import com.midavel.theteachingapp.dapp.ui.findstudent.fragment.FindStudentTabFragment
import com.midavel.theteachingapp.dapp.ui.home.fragments.HomeFragment
import com.midavel.theteachingapp.dapp.ui.studymaterial.fragment.MediaViewerFragment
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import app.listeners.DialogClickListener2
import app.runnables.MultiDispatchRunnable

// Each instance forwards to [target]; [kind] selects which behaviour applies.
class MultiCallback(val target: Any?, val kind: Int) : TabLayoutMediator.TabConfigurationStrategy, GuideListener,
    Runnable {

    /**
     * Posts to the main looper, so the MultiDispatchRunnable runs later on the UI thread rather
     * than inside this call.
     */
    fun onComplete() {
        val fragment = target as MediaViewerFragment
        Handler(Looper.getMainLooper()).post(MultiDispatchRunnable(fragment, 17))
    }

    /**
     * Positions 0 to 3 map to posts, applied, chat and invitation, and any other position leaves
     * the tab untouched. For example, position 2 gets the chat string and the icon_messages
     * drawable.
     */
    override fun onConfigureTab(tab: TabLayout.Tab, position: Int) {
        val fragment: Fragment = target as FindStudentTabFragment
        when (position) {
            0 -> {
                tab.setText(fragment.getString(R.string.posts))
                // The activity is null when the fragment is not attached, and the ?. call then
                // passes a null icon to setIcon.
                val activity: Context? = fragment.activity
                tab.setIcon(activity?.getDrawable(R.drawable.post_search))
            }
            1 -> {
                tab.setText(fragment.getString(R.string.applied))
                val activity: Context? = fragment.activity
                tab.setIcon(activity?.getDrawable(R.drawable.applied_teacher))
            }
            2 -> {
                tab.setText(fragment.getString(R.string.chat))
                val activity: Context? = fragment.activity
                tab.setIcon(activity?.getDrawable(R.drawable.icon_messages))
            }
            3 -> {
                tab.setText(fragment.getString(R.string.invitation))
                val activity: Context? = fragment.activity
                tab.setIcon(activity?.getDrawable(R.drawable.icon_invitation))
            }
        }
    }

    override fun onDismiss(view: View?) {
        val fragment: Fragment = target as HomeFragment
        try {
            // This walks two levels up, so the HomeFragment's parent's parent must be a
            // BaseHomeFragment. A missing parent, a null grandparent or any other type throws, and
            // the catch only prints it.
            val parentFragment = fragment.requireParentFragment().parentFragment
            (parentFragment as BaseHomeFragment).onDialogDismissed()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun run() {
        val activity = target as LockScreenActivity
        // The waiting screen ends and the dialog shows only when no Jitsi session is active;
        // otherwise nothing happens.
        if (!JitsiActivity.isSessionActive) {
            activity.finishWaiting(true)
            val builder = MaterialAlertDialogBuilder(activity).setTitle("Waiting is over.")
            builder.setMessage("Thank you for your patience. The student has been matched with another teacher.")
            // Kind 0 selects which behaviour DialogClickListener2 applies when OK is pressed.
            builder.setPositiveButton(activity.getString(R.string.ok), DialogClickListener2(activity, 0))
            builder.show()
        }
    }

}
