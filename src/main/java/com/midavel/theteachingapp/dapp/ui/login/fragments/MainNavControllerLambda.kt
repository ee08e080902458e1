package com.midavel.theteachingapp.dapp.ui.login.fragments

import androidx.fragment.app.FragmentActivity
import androidx.navigation.a_2
import callbacks.Callback2

internal class MainNavControllerLambda(private val activity: FragmentActivity) : Callback2 {
    override fun invoke(): Any {
        // Looked up from the activity on each call. Nothing is cached.
        val navController = a_2.d(activity)
        return navController
    }
}
