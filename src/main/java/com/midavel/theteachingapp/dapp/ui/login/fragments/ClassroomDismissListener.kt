/*
 * Handles the CreateClassroom dialog closing: premium users go back through the activity's back
 * press, while others navigate from the splash destination to home through the activity's nav
 * host.
 */
package com.midavel.theteachingapp.dapp.ui.login.fragments

import androidx.navigation.Navigation

import android.content.DialogInterface
import com.midavel.learningapp.R

class ClassroomDismissListener(classroom: CreateClassroom) : DialogInterface.OnDismissListener {

    private val parent : CreateClassroom

    init {
        parent = classroom
    }

    override fun onDismiss(dialogInterface: DialogInterface?) {
        if(parent.mainViewModel.isPremium) {
            parent.activity?.onBackPressed()
        } else {
            parent.activity?.let {
                val mainNavController by lazy { Navigation.findNavController(it, R.id.nav_host_fragment) }
                mainNavController?.navigate(R.id.action_baseSplashFragment_to_baseHomeFragment, null, null)
            }
        }
        // Runs after either branch, so submitResponse is reset to null whatever the premium flag.
        parent.splashLevelViewModel.submitResponse.value = null
    }
}
