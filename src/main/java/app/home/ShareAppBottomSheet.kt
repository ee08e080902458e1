/*
 * Builds the share sheet's views in code: a vertical column holding a share button, an arrow icon
 * and two sections that start hidden. The button and the arrow each get a click listener built
 * from this sheet and code 10. The views are kept in a ShareAppBottomSheetBinding that exists only
 * while the sheet has a view, so anything reaching them through binding has to handle null.
 */
package app.home

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.material.button.MaterialButton
import com.midavel.learningapp.R
import app.model3.ClassroomData

/** Views of the share sheet: the arrow toggles expandableLayout (app.click.ClickDispatcher#10). */
class ShareAppBottomSheetBinding(
    val root: LinearLayout,
    val arrowIcon: ImageView,
    val expandableLayout: LinearLayout,
    val secondaryLayout: LinearLayout,
)

/** Shares the classroom invite of [creatorInfo]; [isCoTeacher] picks the teacher/student instruction (app.ui.click.ClickDispatcher#10). */
class ShareAppBottomSheet(
    val creatorInfo: ClassroomData? = null,
    val isCoTeacher: Boolean = false,
) : BottomSheetDialogFragment() {
    /**
     * Null until the end of onCreateView and again after onDestroyView, so it is non-null only
     * while the view exists.
     */
    var binding: ShareAppBottomSheetBinding? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Re-created by the system, it has lost its classroom, so it closes.
        if (savedInstanceState != null) dismiss()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val ctx = inflater.context
        val root = LinearLayout(ctx).apply { orientation = LinearLayout.VERTICAL }
        val arrow = ImageView(ctx).apply { setImageResource(R.drawable.icon_arrow_down) }
        // Both sections start GONE, so the sheet first shows only the share button and the arrow.
        val expandable = LinearLayout(ctx).apply { orientation = LinearLayout.VERTICAL; visibility = View.GONE }
        val secondary = LinearLayout(ctx).apply { orientation = LinearLayout.VERTICAL; visibility = View.GONE }
        root.addView(MaterialButton(ctx).apply {
            text = getString(R.string.share_with)
            // Inside apply, `this` is the button, so the qualified this@ShareAppBottomSheet is
            // what hands the sheet to the listener.
            setOnClickListener(app.ui.click.ClickDispatcher(this@ShareAppBottomSheet, 10))
        })
        root.addView(arrow)
        root.addView(expandable)
        root.addView(secondary)
        // Outside any apply block, so plain `this` here is already the sheet.
        arrow.setOnClickListener(app.click.ClickDispatcher(this, 10))
        // Set only after every view has been added, so the holder never points at a half-built
        // tree.
        binding = ShareAppBottomSheetBinding(root, arrow, expandable, secondary)
        return root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the references to the old views, since the fragment can outlive its view.
        binding = null
    }
}
