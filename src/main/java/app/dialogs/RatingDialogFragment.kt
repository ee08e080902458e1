/*
 * Shows a star-rating card dialog and records how the user responds to it. Creating the view
 * counts and logs a shown event; tapping the card counts a rate-us event, closes the dialog and
 * opens the store listing, while tapping the icon closes it and counts a close event. submitRating
 * writes a rating, the signed-in user's id and the second component of the stored logged-in user
 * to a new Firestore document. The host activity is cast to MainActivity for analytics, so the
 * dialog must be shown from one.
 */
package app.dialogs

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.midavel.theteachingapp.utils.logAppAction
import androidx.fragment.app.DialogFragment

import com.midavel.learningapp.R
import com.midavel.theteachingapp.MainActivity
import com.midavel.theteachingapp.utils.MiscHelperKotlin
import com.midavel.theteachingapp.utils.SharedPreferenceHelper
import com.midavel.theteachingapp.utils.enums.AppActions
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.FirebaseFirestore

import app.binding.RatingCardBinding
import app.config.AndroidRatingFeedback

class RatingDialogFragment : DialogFragment() {

    var binding: RatingCardBinding? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = RatingCardBinding.inflate(inflater, container, false)

        // When the fragment has no activity, the shown event is neither counted nor logged, but
        // the view is still built.
        val activity = activity
        val eventName = AppActions.RATING_DIALOG_STAR_SHOWN
        if (activity != null) {
            SharedPreferenceHelper.incrementAppAction(activity, eventName)
            (activity as MainActivity).firebaseAnalytics.logAppAction(eventName.toString())
        }

        binding!!.subtitleText.text = getString(R.string.rate_your_experience_with_our_app)

        // Rating changes are only written to the log here; the value is not kept by this listener.
        binding!!.ratingBar.setOnRatingChangeListener { baseRatingBar, rating, fromUser ->
            Log.d("RatingView", "onRatingChange: $rating")
        }

        // Counts and logs the rate-us event before closing the dialog and sending the user to the
        // store listing.
        binding!!.cardView.setOnClickListener {
            SharedPreferenceHelper.incrementAppAction(requireActivity(),
                AppActions.APP_RATING_DIALOG_CLICK_RATE_US_NOW)
            (requireActivity() as MainActivity).firebaseAnalytics.logAppAction(AppActions.APP_RATING_DIALOG_CLICK_RATE_US_NOW.toString())
            dismiss()
            MiscHelperKotlin.openAppStoreListing(requireContext())
        }

        // The close tap dismisses first, then counts and logs the close event against the
        // activity.
        binding!!.iconView.setOnClickListener {
            dismiss()
            SharedPreferenceHelper.incrementAppAction(requireActivity(),
                AppActions.APP_RATING_DIALOG_CLOSE)
            (requireActivity() as MainActivity).firebaseAnalytics.logAppAction(AppActions.APP_RATING_DIALOG_CLOSE.toString())
        }

        // Submit stores the rating and its time (branch 7 of ClickDispatcher2).
        binding!!.titleText.setOnClickListener(app.listeners.ClickDispatcher2(this, 7))

        return binding!!.rootLayout
    }

    /**
     * Supplies the rounded-corner dialog style in place of the default dialog theme.
     */
    override fun getTheme(): Int {
        return R.style.RoundedCornersDialog
    }

    /**
     * userID is null when no Firebase user is signed in, and appUser is null when the fragment has
     * no activity or no logged-in user is stored. document() with no path makes a fresh auto-id
     * document, so each call adds a record instead of overwriting one. The returned Task is not
     * observed, so callers get no success or failure signal.
     */
    fun submitRating(rating: Float){
        val androidRatingFeedback = AndroidRatingFeedback(
            ratingStars = rating,
            userID = FirebaseAuth.getInstance().currentUser?.uid,
            appUser = activity?.let { SharedPreferenceHelper.getLoggedInUser(it) }?.second
        )
        FirebaseFirestore.getInstance().collection("AndroidRatingFeedback")
            .document().set(androidRatingFeedback)
    }

}
