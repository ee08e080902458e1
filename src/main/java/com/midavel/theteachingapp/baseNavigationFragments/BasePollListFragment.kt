/*
 * Inflates R.layout.base_poll_list and keeps no state, giving the poll screens nested in it one
 * owner for their shared view model.
 */
package com.midavel.theteachingapp.baseNavigationFragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.midavel.learningapp.R

/**
 * Hosts the poll screens (main graph's basePollListFragment); PollListFragment and PollMakingFragment share their
 * PollViewModel through this fragment, two levels up.
 */
class BasePollListFragment : Fragment() {
    /**
     * Passes false so the fragment manager, not the inflater, attaches the view.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.base_poll_list, container, false)
}
