/*
 * Shows the self-learning tab: it inflates the layout, checks that both required children exist,
 * logs a screen view and returns the root. If a child is missing, it throws with that view's
 * resource name.
 */
package com.midavel.theteachingapp.dapp.ui.home.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import com.midavel.learningapp.R
import com.midavel.theteachingapp.MainActivity
import com.midavel.theteachingapp.utils.enums.ScreenName
import com.midavel.theteachingapp.viewmodels.MainViewModel

class TabSelfLearning : Fragment()
{
    private val mainViewModel: MainViewModel by activityViewModels()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View?
    {
        val rootView = inflater.inflate(R.layout.self_learning_layout, container, false)
        // The layout must contain both children, as its view binding requires
        var missingId = R.id.no_student_text
        // missingId starts at the text view and moves to the relative layout once the text is
        // found, so the exception names the first absent child.
        if (rootView.findViewById<TextView>(R.id.no_student_text) != null)
        {
            missingId = R.id.no_student_view
            if (rootView.findViewById<RelativeLayout>(R.id.no_student_view) != null)
            {
                // The cast throws if the layout's root is not a RelativeLayout.
                val root = rootView as RelativeLayout
                val bundle = bundleOf("screen_name" to ScreenName.SELF_LEARNING_SCREEN.toString())
                // The plain cast throws if the host activity is not a MainActivity.
                activity?.let { (it as MainActivity).firebaseAnalytics.logEvent("screen_view", bundle) }
                return root
            }
        }
        throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(missingId))
    }
}
