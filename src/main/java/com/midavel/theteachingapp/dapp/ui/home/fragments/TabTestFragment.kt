/*
 * Shows the test tab by inflating the test list through its binding and returning the root.
 */
package com.midavel.theteachingapp.dapp.ui.home.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import app.binding.TestListBinding

class TabTestFragment : Fragment()
{
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View
    {
        // No listeners or data are bound, so the tab shows only what the layout holds.
        val testListBinding = TestListBinding.inflateTestList(inflater, container)
        val root = testListBinding.root

        return root
    }
}
