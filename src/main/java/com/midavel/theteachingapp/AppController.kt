/*
 * onCreate stores the Application object in the lateinit instance, so reading instance before that
 * throws UninitializedPropertyAccessException.
 */
package com.midavel.theteachingapp

import android.app.Application

/** The app's Application; [instance] gives code without a Context the app's resources. */
class AppController : Application() {
    override fun onCreate() {
        super.onCreate()
        instance = this
    }

    companion object {
        lateinit var instance: AppController
    }
}
