/*
 * Shows a dialog that asks the user to rate an intro class. The title wording depends on userType,
 * which a caller sets on the public field before showing the dialog. The cross icon reports -1
 * through ratingListener, and the submit card's click is handed to a ClickActionListener that is
 * given this fragment.
 */
package com.midavel.theteachingapp.dapp.ui.common.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.viewModels

import app.binding.IntroRatingBinding

import com.midavel.learningapp.R
import com.midavel.theteachingapp.utils.enums.AppUser
import com.midavel.theteachingapp.viewmodels.DemoClassViewModel

class IntroRatingFragment : DialogFragment() {

    companion object {
        const val START_INDEX = 0
    }

    /**
     * Read once in onCreateView, so it must be set before the dialog is shown. IS_STUDENT gets the
     * "with teacher" wording, and any other value, null included, gets "with student".
     */
    var userType: AppUser? = null
    var ratingTitle: String? = null
    var ratingNote: String? = null
    var ratingPrompt: String? = null
    /**
     * viewModels() scopes this DemoClassViewModel to the dialog itself, so it is not shared with
     * the activity.
     */
    val demoViewModel: DemoClassViewModel by viewModels()

    private var _binding: IntroRatingBinding? = null
    /**
     * Public and non-null asserted, so it is usable only after onCreateView has run.
     */
    val binding get() = _binding!!

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = IntroRatingBinding.inflate(inflater, container, false)
        if (userType == AppUser.IS_STUDENT) {
            binding.title.text =
                "Please rate your experience with teacher regarding Intro Class."
        } else {
            binding.title.text =
                "Please rate your experience with student regarding Intro Class."
        }

        binding.ratingBar.setOnRatingChangeListener { _, _, _ ->
        }

        // Reports the rating, saves the feedback (with the typed text) and closes the sheet.
        binding.submitCard.setOnClickListener(app.click.ClickActionListener(this, 7))

        // Sends -1, which no star count produces, to mark that the cross was tapped. With no
        // listener set, the tap does nothing.
        binding.crossIcon.setOnClickListener {
            ratingListener?.onRatingSelected(-1)
        }

        return binding.root
    }

    interface RatingListener {
        fun onRatingSelected(rating: Int)
    }

    /**
     * A plain field that the caller assigns; it is not kept if the system recreates the fragment.
     */
    var ratingListener: RatingListener? = null

    /**
     * DialogFragment uses this style when it builds its dialog.
     */
    override fun getTheme(): Int {
        return R.style.RoundedCornersDialog
    }
}
