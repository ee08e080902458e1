package com.midavel.theteachingapp

import android.os.Looper
import androidx.navigation.Navigation
import com.midavel.learningapp.R
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

/** The app's start: MainActivity, then the first screen the user sees (README's start command runs this). */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppStartTest {
    @Test
    fun startShowsTheFirstScreen() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        println(Screen.texts(activity))
        Screen.save(activity, File("target/screen.png"))
        val destination = Navigation.findNavController(activity, R.id.nav_host_fragment).currentDestination
        assertEquals(R.id.baseMiscFragment, destination?.id)
    }
}
