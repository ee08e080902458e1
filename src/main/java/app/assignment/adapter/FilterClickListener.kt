/*
 * On click, runs the action that filterMap holds for the filter type of the item at the fixed
 * position; a type with no entry does nothing.
 */
package app.assignment.adapter

import android.view.View
import com.midavel.theteachingapp.dapp.ui.studymaterial.adapter.StudyMaterialFilterAdapter
import com.midavel.theteachingapp.dapp.ui.studymaterial.enums.StudyMaterialFilterEnum

class FilterClickListener(private val adapter: StudyMaterialFilterAdapter, private val position : Int , private val filterMap: Map<StudyMaterialFilterEnum, () -> Unit>) : View.OnClickListener {
    override fun onClick(v: View?) {
        val func = filterMap[adapter.items[position].type]
        func?.invoke()
    }
}
