/*
 * Inflates the test layout through its generated binding and returns the root. No binding
 * reference is kept, so onDestroyView has nothing to release.
 */
package com.midavel.theteachingapp.dapp.ui.result.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment

import app.binding.TestLayoutBinding

class ResultSolutionFragment : Fragment() {
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return TestLayoutBinding.inflate(inflater, container).root
    }

    override fun onDestroyView() {
        super.onDestroyView()

    }
}
