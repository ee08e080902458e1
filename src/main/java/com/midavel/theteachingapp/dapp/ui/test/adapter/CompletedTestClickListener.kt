package com.midavel.theteachingapp.dapp.ui.test.adapter

import android.app.Activity
import android.view.View
import androidx.navigation.NavController
import androidx.navigation.a_2
import androidx.navigation.h
import com.midavel.learningapp.R
import com.midavel.theteachingapp.enums.BaseTestPlatformDestinations
import app.ui.click.TestMakingOptionsDirections
import app.navargs.TestPlatformActionArgs

class CompletedTestClickListener(
    private val adapter: CompletedTestAdapter,
    private val position: Int,
    private val itemHolder: CompletedTestAdapter.CompletedTestViewHolder,
    private val holder: CompletedTestAdapter.CompletedTestViewHolder
) : View.OnClickListener {
    override fun onClick(view: View) {
        val mainNavController: NavController? by lazy {
            a_2.d(adapter.context as Activity)
        }
        // When drafts exist, row 0 is the drafted-tests summary. It opens the drafted-test
        // destination instead of a test's details.
        if ((adapter.draftedCount > 0) and (position == 0)) {
            mainNavController?.m(
                TestPlatformActionArgs().apply {
                    arguments.put("destination", BaseTestPlatformDestinations.DRAFTED_TEST)
                }
            )
        } else {
            // The chosen test is stored on the shared view model before navigation is triggered.
            val test = adapter.testTypes[itemHolder.bindingAdapterPosition]
            adapter.mainViewModel.currentTest = test
            h.a(TestMakingOptionsDirections(R.id.action_testListFragment_to_completedTestDetails))
                .onClick(holder.itemView)
        }
    }
}
