/*
 * Item listener for the student posting topic list. target is cast only inside branch 0, so other
 * kinds leave the tap unhandled, and a non-String item makes the cast throw.
 */
package app.listeners2

import android.view.View
import android.widget.AdapterView
import com.midavel.theteachingapp.dapp.ui.findteacher.fragment.StudentPostingFragment

/**
 * kind 0 selects the tapped topic, which must be a String.
 */
class StudentPostingItemDispatcher(val target: Any, val kind: Int) : AdapterView.OnItemClickListener {
    override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        when (kind) {
            0 -> {
                val fragment = target as StudentPostingFragment
                val itemAtPosition = parent!!.getItemAtPosition(position)
                fragment.addTopic(itemAtPosition as String)
            }
        }
    }
}
