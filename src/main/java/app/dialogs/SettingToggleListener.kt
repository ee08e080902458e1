/*
 * Handles switches on two settings screens, casting target and extra by kind. Kind 0 writes
 * "lockAdmissions" for a classroom and shows a toast. Other kinds gate demo calling on a teacher
 * profile: notifications must be enabled and, when turning on, full-screen intents must be
 * allowed; otherwise the switch is forced back. Passing the gates builds a map with
 * "allowDemoCalling", a country code if the profile lacks one and an intro slot when enabling,
 * writes it through the view model and refreshes the intro slot view. Because setting isChecked
 * calls this listener again, forced resets run the method a second time.
 */
package app.dialogs

import androidx.core.content.ContextCompat
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import app.listeners.MiscHelpers
import app.listeners.DialogClickListener2
import app.listeners.DismissListener
import android.os.Build
import android.view.View
import android.widget.CompoundButton
import android.widget.Toast
import com.midavel.learningapp.R
import com.midavel.theteachingapp.dapp.ui.common.fragments.ClassroomSettingFragment
import com.midavel.theteachingapp.dapp.ui.home.fragments.TabProfileFragment
import com.midavel.theteachingapp.utils.MiscHelperKotlin
import com.midavel.theteachingapp.utils.SharedPreferenceHelper
import schedule2.Slot
import chat.ChatDialogClickListener
import com.google.android.material.dialog.MaterialAlertDialogBuilder as AlertDialogBuilder
import app.binding.ProgressListBinding
import androidx.core.app.NotificationManagerCompat
import app.model3.ClassroomData
import app.model3.TeacherProfile

/**
 * Switch listener for settings screens: [kind] 0 toggles admission locking of a classroom,
 * any other kind toggles demo calling on a teacher profile.
 */
class SettingToggleListener(
    val kind: Int,
    val target: Any?,
    val extra: Any?
) : CompoundButton.OnCheckedChangeListener {
    
    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        when(kind) {
            0 -> {
                // A null course or id skips the write; the toast still shows.
                val course = target as ClassroomData?
                val fragment = extra as ClassroomSettingFragment
                
                val map = HashMap<String, Any>()
                map["lockAdmissions"] = isChecked
                
                course?.id?.let { id ->
                    fragment.mainViewModel.updateClassroom(id, map)
                }
                
                if (isChecked) {
                    Toast.makeText(fragment.activity, fragment.getString(R.string.enabled), 1).show()
                } else {
                    Toast.makeText(fragment.activity, fragment.getString(R.string.disabled), 1).show()
                }
            }
            
            else -> {
                val fragment = target as TabProfileFragment
                val profile = extra as TeacherProfile
                
                // Null when the fragment has no activity.
                val notificationsEnabled =
                    if (fragment.activity != null) NotificationManagerCompat.from(fragment.activity!!).areNotificationsEnabled() else null
                if (!notificationsEnabled!!) {
                     // Ask for the notification permission where it is required and not yet granted
                     if (fragment.activity != null && Build.VERSION.SDK_INT >= 33 && ContextCompat.checkSelfPermission(fragment.activity!!, "android.permission.POST_NOTIFICATIONS") != 0) {
                         fragment.notificationPermissionLauncher.launch("android.permission.POST_NOTIFICATIONS", null)
                     }
                     // Forcing the switch off re-enters this listener with false, which takes this
                     // same branch and stops, since the state no longer changes.
                     buttonView.isChecked = false
                } else {
                     if (isChecked) {
                          // Example: notifications are on and full-screen intents are blocked. The
                          // dialog shows, and the reset below calls back with false, which passes
                          // the notification gate and runs the disable path, writing
                          // allowDemoCalling false and hiding the progress layout.
                          if (!MiscHelperKotlin.canShowFullScreenIntent(fragment)) {
                               AlertDialogBuilder(fragment.requireContext())
                                   .setTitle(fragment.getString(R.string.permission_required))
                                   .setMessage(fragment.getString(R.string.full_intent_permission_text))
                                   .setPositiveButton(fragment.getString(R.string.go_to_settings), ChatDialogClickListener(fragment, 1))
                                   .setNegativeButton(fragment.getString(R.string.cancel), DialogClickListener2(fragment, 2))
                                   .show()
                               buttonView.isChecked = false
                               return
                          }
                          
                          // The switch is already checked here, so this causes no further
                          // callback.
                          buttonView.isChecked = true
                          
                          val configActivity = fragment.activity
                          val appConfig = if (configActivity != null) SharedPreferenceHelper.getMainKeys(configActivity) else null
                          // Falls back to an empty message when there is no stored config or no
                          // instructions in it.
                          val instructions = appConfig?.demoEnablingInstructions ?: ""
                          
                          val activity = fragment.activity
                          if (activity != null) {
                              val builder = MaterialAlertDialogBuilder(activity).setTitle("Important Instructions")
                              builder.setMessage(instructions)
                              builder.setOnDismissListener(DismissListener(activity, 1, false))
                              MiscHelpers.showOkDialog(4, builder, activity.getString(R.string.ok))
                          }
                          
                          // The footer progress layout is shown while demo calling is on and
                          // hidden when it is off.
                          Toast.makeText(fragment.activity, fragment.getString(R.string.enabled), 1).show()
                          (fragment.binding!!.footerBinding.progressBarList as ProgressListBinding).layout.setVisibility(View.VISIBLE)
                          
                     } else {
                         Toast.makeText(fragment.activity, fragment.getString(R.string.disabled), 1).show()
                         (fragment.binding!!.footerBinding.progressBarList as ProgressListBinding).layout.setVisibility(View.GONE)
                     }
                     
                     val map = HashMap<String, Any>()
                     map["allowDemoCalling"] = isChecked
                     
                     // The country code is written only when the profile has none, using an empty
                     // string if the lookup also fails.
                     if (profile.countryCode == null) {
                         var countryCode = MiscHelperKotlin.getCountryCode(fragment.activity)
                         if (countryCode == null) countryCode = ""
                         map["countryCode"] = countryCode
                     }
                     
                     if (isChecked) {
                         // Enabling keeps the profile's current intro slot or stores the fixed
                         // default Slot(6, 22, 0, 0).
                         map["slotForIntro"] = profile.slotForIntro ?: Slot(6, 22, 0, 0)
                         
                         if (fragment.activity != null) {
                             fragment.showSlotWalkthrough(fragment.activity!!)
                         }
                     }
                     
                     // A profile without an id is not updated, yet showIntroSlot still runs with
                     // the unchanged profile.
                     profile.id?.let { id ->
                         fragment.miscViewModel.updateTeacherProfile(id, map)
                     }
                     
                     fragment.showIntroSlot(profile)
                }
            }
        }
    }
}
