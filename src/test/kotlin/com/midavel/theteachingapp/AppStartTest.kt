/*
 * Launches MainActivity on a device marked online and runs the main looper until the splash's
 * startup navigation finishes. It then logs every visible view with its class, id name and text,
 * renders the window into a PNG file, and checks that the main nav host shows the support page.
 * The @Before reset runs first, so AndroidViewModels and the cached transfer utility bind to this
 * test's Application. NATIVE graphics mode lets the decor view draw real pixels into the bitmap.
 */
package com.midavel.theteachingapp

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.navigation.Navigation
import com.midavel.learningapp.R
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

/**
 * The app's start (README's start command): launches MainActivity with the stand-ins, lets it settle, prints
 * each visible view (class, id name, text) and saves the screen to target/screen.png.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppStartTest {
    @Before
    fun freshApp() = forgetViewModelFactory()

    @Test
    fun startsOnTheSupportPageThatTheSplashOpens() {
        goOnline()
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // setup() runs create, start and resume, but navigation the activity posts is still
        // queued; idling runs it, so the destination read below has settled.
        shadowOf(Looper.getMainLooper()).idle()
        val root = activity.window.decorView
        printViews(root, 0)
        // createBitmap throws on a width or height of 0, which a view that was never laid out
        // reports, so each side is raised to at least 1.
        val bitmap = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        File("target").mkdirs()
        File("target/screen.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        val destination = Navigation.findNavController(activity, R.id.nav_host_fragment).currentDestination?.id
        assertEquals(R.id.baseMiscFragment, destination)
    }

    private fun printViews(view: View, depth: Int) {
        // An invisible or gone view is skipped together with its whole subtree, so hidden screens
        // do not appear in the log.
        if (view.visibility != View.VISIBLE) return
        // getResourceEntryName throws for an id that has no resource entry; runCatching turns that
        // into no id printed rather than a failed test.
        val id = if (view.id != View.NO_ID) runCatching { view.resources.getResourceEntryName(view.id) }.getOrNull() else null
        val text = (view as? TextView)?.text?.toString()?.takeIf { it.isNotBlank() }
        println("Screen: " + "  ".repeat(depth) + view.javaClass.simpleName + (id?.let { " #$it" } ?: "") + (text?.let { " \"$it\"" } ?: ""))
        if (view is ViewGroup) for (i in 0 until view.childCount) printViews(view.getChildAt(i), depth + 1)
    }
}
