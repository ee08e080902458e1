/*
 * Handles the teacher selection popup menu, where only the help item acts. It opens
 * YouTubeActivity in portrait with the screen's demo video, and returns false for every other
 * item.
 */
package app.navigation

import android.content.Intent
import android.view.MenuItem
import android.widget.PopupMenu
import com.midavel.learningapp.R
import com.midavel.theteachingapp.YouTubeActivity
import com.midavel.theteachingapp.dapp.ui.educateselection.fragment.TeacherSelectionFragment

class TeacherSelectionMenuListener(val fragment: TeacherSelectionFragment) :
    PopupMenu.OnMenuItemClickListener {
    override fun onMenuItemClick(item: MenuItem): Boolean {
        return fragment.let {
            val key: Boolean

            if (item.itemId == R.id.help_icon) {
                val intent = Intent(fragment.activity, YouTubeActivity::class.java)
                intent.putExtra("video_id", fragment.demoVideoId)
                intent.putExtra("SHOW_LANDSCAPE", false)
                // The result comes back to the fragment under request code 121.
                fragment.startActivityForResult(intent, 121)
                key = true
            } else key = false
            key
        }
    }

}
