/*
 * Handles taps on a post's popup menu: the delete entry asks the adapter's FindTeacherViewModel to
 * delete the post by its document id and reports the tap handled.
 */
package app.adapters

import android.view.MenuItem
import android.widget.PopupMenu
import com.midavel.learningapp.R
import app.request.LearningRequest

class PostMenuItemListener(
    private val adapter: PostAdapter, private val item: LearningRequest,
) : PopupMenu.OnMenuItemClickListener {
    override fun onMenuItemClick(item: MenuItem): Boolean {
        var retVal = false
        if (item.itemId == R.id.delete) {
            adapter.findTeacherViewModel.deletePost(this.item.documentId)
            retVal = true
        }
        return retVal
    }
}
