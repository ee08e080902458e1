/*
 * Shows a classroom's settings screen. On creation it logs a screen view, fills four toggles from
 * the view model's current classroom, and wires the back, edit and AI helper buttons. If a teacher
 * exists without an active subscription, three toggles become non-clickable and their touches open
 * a premium-membership dialog through onTouch. Otherwise the toggles get listeners that act on the
 * classroom. On destroy it stops any text-to-speech playback and clears the view model's
 * background.
 */
package com.midavel.theteachingapp.dapp.ui.common.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController
import app.click.ClickActionListener
import com.midavel.learningapp.R
import com.midavel.theteachingapp.MainActivity
import com.midavel.theteachingapp.utils.enums.ScreenName
import com.midavel.theteachingapp.viewmodels.MainViewModel
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import app.binding.TtsBinding
import app.dialogs.AllowAfterPaymentListener
import app.dialogs.AutoDownloadListener
import app.dialogs.DispatchTouchListener
import app.dialogs.SettingToggleListener
import app.dialogs.TakeScreenshotListener
import app.click.ClickDispatcher
import app.listeners.DismissListener
import app.listeners.MiscHelpers

class ClassroomSettingFragment : Fragment(), View.OnTouchListener {
    /**
     * Set in onCreateView, and every later access uses !!, so the binding must be inflated before
     * any other method touches it.
     */
    var binding: TtsBinding? = null
    val mainViewModel: MainViewModel by activityViewModels()

    companion object {
        const val DEFAULT_VALUE = 0

    }
    override fun onCreateView(inflater:LayoutInflater,
    container: ViewGroup?,savedInstanceState: Bundle?):View {
        binding = TtsBinding.inflate(inflater, container, false)
        val currentActivity = activity
        val screenName = ScreenName.SETTING_CLASSROOM_SCREEN.toString()
        // The screen view is logged only while the fragment is attached, and the cast assumes the
        // host activity is MainActivity.
        if (currentActivity != null) {
            val bundle = Bundle()
            bundle.putString("screen_name", screenName)
            (currentActivity as MainActivity).firebaseAnalytics.logEvent("screen_view", bundle)
        }

        val classroom = mainViewModel.currentClassroom
        // With no current classroom the toggles keep their layout defaults.
        classroom?.let {
            binding!!.feeSetting.isChecked = it.allowAfterPayment
            binding!!.screenshotSetting.isChecked = it.takeScreenshot
            binding!!.lockSetting.isChecked = it.lockAdmissions
            binding!!.autoDownloadSetting.isChecked = it.autoDownloadLectures
        }
        binding!!.backButton.setOnClickListener {
            findNavController().navigateUp()
        }
        binding!!.editClassroom.setOnClickListener(
            app.ui.click.ClickDispatcher(this, 5)
        )
        //need to check if teacher's subscription is still in order
        val teacher = mainViewModel.teacher
        if (teacher != null && !mainViewModel.hasActiveSubscription(teacher)) {
            //if not, fields from fee setting and below should only be displayed and not editable
            binding!!.feeSetting.isClickable = false
            binding!!.screenshotSetting.isClickable = false
            binding!!.lockSetting.isClickable = false
            // The fragment itself handles touches on the three locked toggles, so a touch opens
            // the premium dialog instead of doing nothing.
            binding!!.feeSetting.setOnTouchListener(this)
            binding!!.screenshotSetting.setOnTouchListener(this)
            binding!!.lockSetting.setOnTouchListener(this)
        } else {
            //without a teacher or with a valid subscription, the checks follow
            if (classroom?.fees == null) {
                //if not, user must add first
                binding!!.feeSetting.isClickable = false
                // With no fees yet, touches on the fee toggle go to DispatchTouchListener with the
                // argument 0 instead of toggling it.
                binding!!.feeSetting.setOnTouchListener(
                    DispatchTouchListener(this, 0)
                )
            } else {
                //if classroom.fees exists
                binding!!.feeSetting.isClickable = true
                // Here classroom is known to be non-null, because its fees are.
                binding!!.feeSetting.setOnCheckedChangeListener(
                    AllowAfterPaymentListener(this,classroom)
                )
            }
            //allow auto download lectures
            binding!!.autoDownloadSetting.setOnCheckedChangeListener(
                AutoDownloadListener(this,classroom)
            )
            //lock admissions
            binding!!.lockSetting.setOnCheckedChangeListener(
                SettingToggleListener(0,classroom,this)
            )
            //take screenshot
            binding!!.screenshotSetting.setOnCheckedChangeListener(
                TakeScreenshotListener(this,classroom)
            )
        }

       // This uses a different ClickDispatcher class from the edit button, and passes the argument
       // 6.
       binding!!.aiHelper.setOnClickListener(
           ClickDispatcher(this, 6)
       )
        return binding!!.root
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops shared speech only if it is playing. Any exception is printed rather than
        // rethrown, so the rest of the teardown still runs.
        try {
            if (MainActivity.textToSpeech != null && MainActivity.textToSpeech!!.isSpeaking) {
                MainActivity.textToSpeech?.stop()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // The activity-scoped view model outlives this fragment, so its background is reset here.
        mainViewModel.background = null
    }

    // Locked settings: tell the user that a premium membership is needed
    override fun onTouch(v: View?, event: MotionEvent?): Boolean {
        mainViewModel.isRefreshing = true
        val title = getString(R.string.for_premium_members)
        val message = getString(R.string.become_premium_to_access)
        val currentActivity = activity
        // The dialog is built only while the fragment is attached; otherwise this method only sets
        // isRefreshing.
        if (currentActivity != null) {
            val builder = MaterialAlertDialogBuilder(currentActivity).setTitle(title)
            builder.setMessage(message)
            builder.setOnDismissListener(DismissListener(currentActivity, 1, true))
            MiscHelpers.showOkDialog(4, builder, currentActivity.getString(R.string.ok))
        }
        // Returns true only for ACTION_MOVE. For down and up, the false result passes the event on
        // to the view's own touch handling.
        return event?.actionMasked == MotionEvent.ACTION_MOVE
    }
}
