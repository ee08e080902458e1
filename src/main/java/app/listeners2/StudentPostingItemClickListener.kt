/*
 * Adds the tapped list item to the student posting fragment as a subject. The adapter's items must
 * be Strings, because the item is cast before addSubject is called.
 */
package app.listeners2

import android.view.View
import android.widget.AdapterView
import com.midavel.theteachingapp.dapp.ui.findteacher.fragment.StudentPostingFragment

class StudentPostingItemClickListener(val fragment: StudentPostingFragment) : AdapterView.OnItemClickListener {
    override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        val itemAtPosition = parent!!.getItemAtPosition(position)
        fragment.addSubject(itemAtPosition as String)
    }
}
