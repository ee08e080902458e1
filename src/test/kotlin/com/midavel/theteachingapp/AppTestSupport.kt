package com.midavel.theteachingapp

import androidx.lifecycle.ViewModelProvider

/**
 * AndroidX keeps the first Application it is given in a static factory (AndroidViewModelFactory.sInstance), so in one
 * test JVM a later test's AndroidViewModels would get an earlier test's Application. Each test that starts the app
 * forgets it first.
 */
fun forgetViewModelFactory() {
    ViewModelProvider.AndroidViewModelFactory::class.java.getDeclaredField("sInstance").apply { isAccessible = true }.set(null, null)
}
