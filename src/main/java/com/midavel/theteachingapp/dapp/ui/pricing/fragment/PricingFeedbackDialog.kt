/*
 * Shows a feedback dialog. It inflates the layout, checks that each required child view exists and
 * wraps those views in a shared binding. It then counts and logs the dialog opening as an app
 * action and asks the pricing view model for subscription pricing. When that data arrives as a
 * non-null page, the observer adds one radio button per feedback reason and attaches click
 * listeners to the contact text and the submit card. The binding is assigned before observation
 * starts, because the observer dereferences it with !!.
 */
package com.midavel.theteachingapp.dapp.ui.pricing.fragment

import com.midavel.theteachingapp.utils.logAppAction
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import app.model.PricingPage
import app.binding.ProgressListBinding
import app.assignment.files.ActionClickListener
import app.assignment.files.ActionClickListener2
import com.midavel.learningapp.R
import com.midavel.theteachingapp.MainActivity
import com.midavel.theteachingapp.utils.SharedPreferenceHelper
import com.midavel.theteachingapp.utils.enums.AppActions
import com.midavel.theteachingapp.viewmodels.MainViewModel
import com.midavel.theteachingapp.viewmodels.PricingViewModel
import com.google.android.material.card.MaterialCardView
import com.google.android.material.textfield.TextInputLayout

class PricingFeedbackDialog : DialogFragment() {

    /**
     * Stays null until onCreateView assigns it, so any !! access before then throws.
     */
    var binding: ProgressListBinding? = null
    /**
     * Scoped to this fragment, so each dialog instance gets its own pricing view model, while
     * mainViewModel is shared with the host activity.
     */
    val pricingViewModel by viewModels<PricingViewModel>()
    val mainViewModel by activityViewModels<MainViewModel>()

    /**
     * A null emission is ignored, and only a non-null page fills the radio group and wires the
     * listeners.
     */
    private val feedbackObserver = Observer<PricingPage?> { pricingPage ->
        pricingPage?.run {
            feedbackReason.forEachIndexed { i, s ->
                val radioButton = RadioButton(activity)
                radioButton.text = s
                // The id is the reason's index, so a checked id maps straight back into
                // feedbackReason; for example, the third reason gets id 2.
                radioButton.id = i
                (binding!!.fourthView as RadioGroup).addView(radioButton)
            }
            (binding!!.firstView as TextView).setOnClickListener(ActionClickListener(4, pricingPage, this@PricingFeedbackDialog))
            (binding!!.extra as MaterialCardView).setOnClickListener(ActionClickListener2(8, this@PricingFeedbackDialog, pricingPage))
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.pricing_feedback_dialog,container,false)
        // Builds an exception that names the missing resource, so a layout mismatch fails here at
        // creation instead of at a later cast.
        fun missingView(id: Int) =
            NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
        val secondView = view.findViewById<TextView?>(R.id.contact_us)
            ?: throw missingView(R.id.contact_us)
        val crossIcon = view.findViewById<ImageView?>(R.id.cross_icon)
            ?: throw missingView(R.id.cross_icon)
        val inputLayout = view.findViewById<TextInputLayout?>(R.id.feedback_input_layout)
            ?: throw missingView(R.id.feedback_input_layout)
        val radioGroup = view.findViewById<RadioGroup?>(R.id.radio_group)
            ?: throw missingView(R.id.radio_group)
        val submit = view.findViewById<MaterialCardView?>(R.id.submit)
            ?: throw missingView(R.id.submit)
        // the last argument selects the layout variant of the shared binding
        binding = ProgressListBinding(view as RelativeLayout,secondView,crossIcon,inputLayout,radioGroup, submit, 2)
        // activity is null when the fragment is detached, and then the counting and logging are
        // skipped; a host other than MainActivity makes the cast throw.
        val hostActivity = activity
        val action = AppActions.PRICING_FEEDBACK_DIALOG
        if (hostActivity != null) {
            SharedPreferenceHelper.incrementAppAction(hostActivity, action)
            (hostActivity as MainActivity).firebaseAnalytics.logAppAction(action.toString())
        }
        crossIcon.setOnClickListener{
            dismiss()
        }
        // Tied to the view lifecycle, so updates stop once the dialog's view is destroyed.
        pricingViewModel.subscriptionLiveData.observe(viewLifecycleOwner, feedbackObserver)
        // The result reaches feedbackObserver through subscriptionLiveData rather than as a return
        // value.
        pricingViewModel.fetchSubscriptionPricing()
        return binding!!.root
    }

    override fun getTheme(): Int {
        // Applies this style to the dialog window in place of the default dialog theme.
        return R.style.RoundedCornersDialog
    }
}
