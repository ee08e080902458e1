package app.dispatch

import android.app.Activity
import android.os.SystemClock
import android.view.MotionEvent
import androidx.viewpager2.widget.ViewPager2
import com.midavel.theteachingapp.JitsiActivity
import com.midavel.theteachingapp.dapp.ui.findteacher.fragment.FindTeacherTabFragment

/**
 * One Runnable serves many actions: kind picks the branch and target must be of the type that
 * branch casts to, or a ClassCastException is thrown. Any value not listed does nothing.
 */
class TaskRunnable(@JvmField val target: Any, @JvmField val kind: Int) : Runnable {

    override fun run() {
        when (kind) {
            11 -> {
                // Simulates a tap at the centre of the window.
                val activity: Activity = target as JitsiActivity
                // For example, a 1080x1920 decor view gives a tap at (540, 960).
                val x = activity.window.decorView.width / 2
                val y = activity.window.decorView.height / 2
                // The down time is now and the event time is 100 ms later.
                val event = MotionEvent.obtain(
                    SystemClock.uptimeMillis(), 100 + SystemClock.uptimeMillis(),
                    MotionEvent.ACTION_DOWN, x.toFloat(), y.toFloat(), 0
                )
                activity.window.decorView.dispatchTouchEvent(event)
                // The same event object is reused for UP, so UP keeps the coordinates and times of
                // DOWN. It is recycled only after both dispatches.
                event.action = MotionEvent.ACTION_UP
                activity.window.decorView.dispatchTouchEvent(event)
                event.recycle()
            }
            12 -> {
                val fragment = target as FindTeacherTabFragment
                // Throws if the binding is gone, for example after the view has been destroyed.
                val binding = fragment.binding!!
                (binding.toolbarHolder as ViewPager2).currentItem = 1
            }
        }
    }
}
