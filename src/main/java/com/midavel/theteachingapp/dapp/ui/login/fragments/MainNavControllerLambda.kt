/*
 * Exposes a no-argument function that looks up the activity's NavController for nav_host_fragment
 * each time it is invoked.
 */
package com.midavel.theteachingapp.dapp.ui.login.fragments

import com.midavel.learningapp.R
import androidx.navigation.Navigation

import androidx.fragment.app.FragmentActivity

internal class MainNavControllerLambda(private val activity: FragmentActivity) : () -> Any {
    override fun invoke(): Any {
        val navController = Navigation.findNavController(activity, R.id.nav_host_fragment)
        return navController
    }
}
