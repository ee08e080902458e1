/*
 * Builds a form for creating a classroom, or for updating the current one when the shared
 * MainViewModel is in edit mode. onCreateView inflates the layout, binds its child views into
 * CreateClassroomBinding, logs a screen view, and sets the labels; edit mode pre-fills the fields,
 * while create mode shows example helper text. Clicks go to ClickRouter and ClickDispatcher2,
 * which both receive this fragment. The two Boolean observer fields handle results: an update
 * success toasts, leaves the screen and clears submitResponse, and a create success records the
 * action, saves the teacher and shows a dialog with the class code. binding is non-null only
 * between onCreateView and onDestroyView.
 */
package com.midavel.theteachingapp.dapp.ui.login.fragments

import com.google.android.material.dialog.MaterialAlertDialogBuilder

import com.bumptech.glide.Glide

import androidx.viewbinding.ViewBindings

import adapters.AppUtils
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import app.binding.CreateClassroomBinding
import bindings.LabeledInputBinding
import bindings.VideoViewBinding
import app.click.ClickRouter
import com.midavel.learningapp.R
import com.midavel.theteachingapp.MainActivity
import com.midavel.theteachingapp.utils.SharedPreferenceHelper
import com.midavel.theteachingapp.utils.enums.AppActions
import com.midavel.theteachingapp.utils.enums.AppUser
import com.midavel.theteachingapp.utils.enums.ScreenName
import com.midavel.theteachingapp.viewmodels.MainViewModel
import com.midavel.theteachingapp.viewmodels.SplashLevelViewModel
import com.google.android.material.textfield.TextInputLayout
import app.callbacks4.DialogClickHandler
import app.listeners.ClickDispatcher2
import app.listeners.MiscHelpers

/**
 * Screen for creating a classroom, or for updating the current classroom
 * when the main view model is in update mode.
 */

class CreateClassroom : Fragment() {

    /**
     * Set in onCreateView and nulled in onDestroyView, so every binding!! access, including the
     * one in createObserver, throws if it runs while no view exists.
     */
    var binding: CreateClassroomBinding? = null
    /**
     * Scoped to the host activity, so isEditMode and the current classroom outlive this fragment;
     * that is why onDestroy resets the flag.
     */
    val mainViewModel: MainViewModel by activityViewModels()
    /**
     * Scoped to this fragment; the observers read its submitResponse and currentTeacher.
     */
    val splashLevelViewModel: SplashLevelViewModel by viewModels()
    /**
     * createObserver puts this value into the success message as it stands when the result
     * arrives.
     */
    var classId: String? = null
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.create_classroom_layout, container, false)

        // a missing child view fails with its resource name
        fun missingView(id: Int): Nothing =
            throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

        val classNameLayout = LabeledInputBinding.bind(
            ViewBindings.findChildViewById<View>(view, R.id.class_name_layout) ?: missingView(R.id.class_name_layout)
        )
        // The nullable cast keeps a missing view as null for the elvis, but a view of another type
        // throws ClassCastException instead.
        val createButton = ViewBindings.findChildViewById<View>(view, R.id.create_classroom) as Button?
            ?: missingView(R.id.create_classroom)
        val infoImage = ViewBindings.findChildViewById<View>(view, R.id.info_desc) as ImageView?
            ?: missingView(R.id.info_desc)
        val infoText = ViewBindings.findChildViewById<View>(view, R.id.info_text) as TextView?
            ?: missingView(R.id.info_text)
        val progressBar = ViewBindings.findChildViewById<View>(view, R.id.progress_bar) as ProgressBar?
            ?: missingView(R.id.progress_bar)
        val subjectLayout = LabeledInputBinding.bind(
            ViewBindings.findChildViewById<View>(view, R.id.subject_layout) ?: missingView(R.id.subject_layout)
        )
        val videoLayout = VideoViewBinding.bind(
            ViewBindings.findChildViewById<View>(view, R.id.video_view) ?: missingView(R.id.video_view)
        )
        // This assumes the layout's root is a RelativeLayout; any other root throws here.
        val root = view as RelativeLayout
        binding = CreateClassroomBinding(
            root,
            classNameLayout,
            createButton,
            infoImage,
            infoText,
            progressBar,
            subjectLayout,
            videoLayout
        )

        // analytics screen view
        val activity = activity
        val screen = ScreenName.CREATE_CLASSROOM.toString()
        // Logging runs only while the fragment is attached and assumes the host is MainActivity.
        if (activity != null) {
            val bundle = AppUtils.createBundle("screen_name", screen)
            (activity as MainActivity).firebaseAnalytics.logEvent("screen_view", bundle)
        }

        // load classroom illustration
        activity?.let {
            // Glide.with(activity) ties the image request to the activity's lifecycle rather than
            // the fragment's.
            Glide.with(it)
                .load(R.drawable.illustration_class_3d).into(binding!!.infoDesc)
        }

        // setup labels from binding
        (binding!!.classNameLayout.title as TextView).text = getString(R.string.classroom_name)
        (binding!!.subjectLayout.title as TextView).text = getString(R.string.subject_name)
        (binding!!.subjectLayout.inputLayout as TextInputLayout).hint = getString(R.string.enter_subject_name)
        (binding!!.classNameLayout.inputLayout as TextInputLayout).hint = getString(R.string.enter_classroom_name)

        // in update mode, pre-fill the form with the current classroom
        if (mainViewModel.isEditMode) {
            (binding!!.classNameLayout.inputLayout as TextInputLayout).editText
                ?.setText(mainViewModel.loadCurrentClassroom()?.name)
            (binding!!.subjectLayout.inputLayout as TextInputLayout).editText
                ?.setText(mainViewModel.loadCurrentClassroom()?.subjectName)
            // In edit mode both the header text and the button show the update label.
            val string = getString(R.string.Update_Classroom)
            binding!!.infoText.text = string
            binding!!.createClassroom.text =
                getString(R.string.Update_Classroom)
        } else {
            (binding!!.subjectLayout.inputLayout as TextInputLayout).helperText = getString(R.string.example_maths)
            (binding!!.classNameLayout.inputLayout as TextInputLayout).helperText =
                getString(R.string.example_12_class)
        }
        // The video caption is forced visible, and a tap on the whole video row goes to
        // ClickDispatcher2.
        val videoInfo = binding!!.videoView
        (videoInfo.videoText as TextView).visibility = View.VISIBLE
        (videoInfo.videoLayout as LinearLayout).setOnClickListener(
            ClickDispatcher2(
                this,
                15
            )
        )
        // A tap on the submit button is routed through ClickRouter, which holds this fragment.
        binding!!.createClassroom.setOnClickListener(ClickRouter(this, 16))
        mainViewModel.loadAppUser() // the stored teacher the create branch reads (the splash saved it before coming here)
        return root
    }

    /**
     * Data observers: updateObserver (update successful -> leave the screen),
     * createObserver (create successful -> dialog with the class code to share)
     */
    val updateObserver = Observer<Boolean?> { result ->
        if (result != null) {
            // A null result is ignored, so clearing the value later does not trigger another
            // toast.
            if (result) {
                Toast.makeText(
                    activity,
                    getString(R.string.update_successfully),
                    Toast.LENGTH_SHORT
                ).show()
                // Read again because the toast above was shown first, and a detached fragment
                // simply skips the back navigation.
                val activity = activity
                activity?.onBackPressed()
                // Resetting the value to null means a later delivery hits the null check above
                // instead of repeating this success.
                splashLevelViewModel.submitResponse.setValue(null)
            } else {
                Toast.makeText(activity, getString(R.string.try_again), Toast.LENGTH_SHORT).show()
            }
        }


    }
    val createObserver = Observer<Boolean?> { result ->
        binding!!.createClassroom.visibility = View.VISIBLE
        binding!!.progressBar.visibility = View.GONE

        if (result != null) {
            if (result) {
                // If the fragment is detached, the observer stops here; the counter, analytics and
                // dialog are all skipped.
                val activity = activity ?: return@Observer
                SharedPreferenceHelper.incrementAppAction(activity, AppActions.CREATE_CLASSROOM_SUBMIT)
                (activity as MainActivity).firebaseAnalytics.logEvent(AppActions.CREATE_CLASSROOM_SUBMIT.toString(), Bundle())
                // The teacher is saved under the teacher role only if the view model holds one.
                val teacher2 = splashLevelViewModel.currentTeacher
                if (teacher2 != null) {
                    SharedPreferenceHelper.saveUser(activity, teacher2, AppUser.IS_TEACHER)
                }

                val secondDialogMsg = getString(R.string.now_you_can_share)
                val currentClassId = classId
                val thirdDialogMsg = getString(R.string.class_id_with_your_student)
                val alertDialogBuilder =
                    MaterialAlertDialogBuilder(activity)
                        .setTitle(getString(R.string.classroom_created_successfully))
                // Dismissing the dialog in any way is handled by ClassroomDismissListener with
                // this fragment.
                alertDialogBuilder.setOnDismissListener(ClassroomDismissListener(this))
                // The neutral copy button is handled by DialogClickHandler, which receives the
                // activity and this fragment.
                alertDialogBuilder.setNeutralButton(
                    getString(R.string.copy_Code),
                    DialogClickHandler(0, activity, this)
                )
                // The parts are joined with single spaces, for example "<share text> abc123
                // <student text>" when classId is "abc123".
                alertDialogBuilder.setMessage("$secondDialogMsg $currentClassId $thirdDialogMsg")
                // MiscHelpers adds the OK button and shows the dialog.
                MiscHelpers.showOkDialog(3, alertDialogBuilder, getString(R.string.ok))
            } else {
                // On failure the form stays filled in, so the user can submit again.
                Toast.makeText(activity, getString(R.string.try_again), Toast.LENGTH_SHORT).show()
            }
        }

    }

    override fun onDestroy() {
        super.onDestroy()

        // Clearing the shared flag here makes the next opening of this screen in the same activity
        // start in create mode.
        if (mainViewModel.isEditMode) {

            mainViewModel.isEditMode =
                false
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The fragment can outlive its view, so dropping the binding releases the destroyed views.
        binding = null
    }
}
