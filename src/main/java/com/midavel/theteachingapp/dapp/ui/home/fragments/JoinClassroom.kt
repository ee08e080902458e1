/*
 * Lets the user type a classroom code and send a join request. onCreateView logs a screen view and
 * fills the header. The input's end icon submits the code through MainViewModel.joinClassroom,
 * while the join button hands off to ClickDispatcher2. The two public observers turn the request
 * result and the joined result into dialogs, toasts and navigation; this class does not attach
 * them to any LiveData itself. The view model is shared with the activity, so its state outlives
 * this fragment.
 */
package com.midavel.theteachingapp.dapp.ui.home.fragments

import com.google.android.material.dialog.MaterialAlertDialogBuilder

import com.bumptech.glide.Glide

import app.listeners.MiscHelpers

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import com.midavel.learningapp.R
import com.midavel.learningapp.databinding.JoinClassroomLayoutBinding
import com.midavel.theteachingapp.MainActivity
import com.midavel.theteachingapp.utils.enums.ScreenName
import com.midavel.theteachingapp.viewmodels.MainViewModel
import adapters.AppUtils

class JoinClassroom : Fragment() {
    var binding: JoinClassroomLayoutBinding? = null
    private val viewModel: MainViewModel by activityViewModels()

    private val mainViewModel: MainViewModel
        get() = viewModel
    // Names the join branch of app.listeners.ClickDispatcher2 (action 12) uses.
    @JvmName("viewModelOf")
    fun getViewModel() = viewModel
    /**
     * Returns the same instance as requestObserver. The getter is evaluated on access, so it works
     * even though requestObserver is declared later.
     */
    val teacherObserver: Observer<Any?> get() = requestObserver

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {

        binding = JoinClassroomLayoutBinding.inflate(inflater, container, false)

        return binding!!.root.apply {
            val screenName = ScreenName.JOIN_CLASSROOM.toString()
            // The cast below throws ClassCastException if the host activity is not MainActivity.
            activity?.let {
                val bundle = AppUtils.createBundle("screen_name", screenName)
                (it as MainActivity).firebaseAnalytics.logEvent("screen_view", bundle)
            }

            binding!!.collapsingLayout.apply {
                studentNameText.text = this@JoinClassroom.getString(R.string.join_classroom)

                activity?.let {
                    // Glide loads a drawable resource id here, not a URL.
                    val imageUrl = R.drawable.intro_live_class_illustration
                    Glide.with(it).load(imageUrl).into(imageView)
                }

                rejectButton.setOnClickListener {
                    activity?.onBackPressed()
                }
            }

            binding!!.joinLayout.apply {
                inputLayout.hint = this@JoinClassroom.getString(R.string.enter_classroom_code)
                inputLayout.setEndIconOnClickListener {
                    // Only null or empty text is rejected; a code of spaces such as "  " is
                    // non-empty and is sent as is.
                    if (!inputLayout.editText?.text.isNullOrEmpty()) {
                        val hashcode = inputLayout.editText?.text.toString()
                        viewModel.joinClassroom(hashcode)
                    } else {
                        inputLayout.error =
                            this@JoinClassroom.getString(R.string.enter_classroom_code)
                    }

                }

                inputLayout.editText?.addTextChangedListener(object : TextWatcher {
                    override fun beforeTextChanged(
                        s: CharSequence?, start: Int, count: Int, after: Int
                    ) {
                        // Not relevant
                    }

                    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                        // Clear error message when text changes
                        binding!!.joinLayout.inputLayout.error = ""
                    }

                    override fun afterTextChanged(s: Editable?) {
                        // Not relevant
                    }
                })

                joinClassroom.setOnClickListener {
                }
                // Replaces the empty listener set just above, since a view keeps only its last
                // click listener.
                joinClassroom.setOnClickListener(app.listeners.ClickDispatcher2(this@JoinClassroom, 12))
            }

        }

    }

    /**
     * Casts to Boolean?, so a value of any other type throws. For example, true shows a
     * confirmation dialog whose dismissal navigates back, false reports an invalid code, and null
     * asks the user to retry.
     */
    val requestObserver = Observer<Any?> { status ->
        when (status as Boolean?) {
            true -> {
                val alertDialog =
                    MaterialAlertDialogBuilder(requireActivity()).setTitle(getString(R.string.join_classroom))
                // Set before the dialog is shown, so closing it by any means leaves this screen.
                alertDialog.setOnDismissListener { activity?.onBackPressed() }
                alertDialog.setMessage(getString(R.string.joining_request_send_to_admin))
                MiscHelpers.showOkDialog(1, alertDialog, getString(R.string.ok))
            }

            false -> {
                Toast.makeText(
                    activity, getString(R.string.invalid_classroom_id), Toast.LENGTH_SHORT
                ).show()
            }

            else -> {
                Toast.makeText(
                    activity, getString(R.string.please_try_again), Toast.LENGTH_SHORT
                ).show()
            }
        }
    }

    /**
     * Unlike requestObserver, a null value is ignored and shows nothing.
     */
    val joinedObserver = Observer<Any?> { isJoined ->
        isJoined as Boolean?
        isJoined?.let {
            if (it) {
                activity?.also { activity ->
                    Toast.makeText(
                        activity, getString(R.string.added_successfully), Toast.LENGTH_SHORT
                    ).show()
                    // If a test was just submitted, the flag is cleared before restarting:
                    // MainActivity is started and the task's activities are finished. Otherwise
                    // the screen simply goes back.
                    when (mainViewModel.isTestSubmitted) {
                        true -> {
                            mainViewModel.isTestSubmitted = false
                            activity.startActivity(Intent(activity, MainActivity::class.java))
                            activity.finishAffinity()
                        }

                        false -> {
                            activity.onBackPressed()
                        }

                    }

                }
            } else {
                Toast.makeText(
                    activity, getString(R.string.invalid_classroom_id), Toast.LENGTH_SHORT
                ).show()
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The fragment outlives its view, so the binding is dropped to stop holding destroyed
        // views.
        binding = null

    }
}
