package com.midavel.theteachingapp

import androidx.lifecycle.ViewModelProvider
import aws.TransferUtilityProvider

/**
 * AndroidX keeps the first Application it is given in a static factory (AndroidViewModelFactory.sInstance), so in one
 * test JVM a later test's AndroidViewModels would get an earlier test's Application. Each test that starts the app
 * forgets it first, and the S3 TransferUtility that the app builds once (with that Application's files dir) too.
 */
fun forgetViewModelFactory() {
    ViewModelProvider.AndroidViewModelFactory::class.java.getDeclaredField("sInstance").apply { isAccessible = true }.set(null, null)
    TransferUtilityProvider::class.java.getDeclaredField("transferUtility").apply { isAccessible = true }.set(TransferUtilityProvider, null)
}
