/*
 * Bottom sheet offering edit and delete for one document, plus an optional copy card. A
 * constructor supplies the EditActions callback, document id, name and subtitle. onCreateDialog
 * styles and expands the sheet, and onCreateView wires each card to call the callback with true
 * for edit or false for delete, then close. Without a callback or id the sheet dismisses itself.
 * The binding lives from onCreateView to onDestroyView.
 */
package app.dialogs

import app.listeners.ClickDispatcher2
import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import com.midavel.learningapp.R
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import editing.EditActions
import app.binding.EmailLoginBinding

class EditDeleteBottomSheet : BottomSheetDialogFragment {
    var docId: String? = null
    var binding: EmailLoginBinding? = null
    var editActions: EditActions? = null
    var name: String? = null
    var showCard: Boolean = false

    /**
     * Every field starts null or false. An instance built this way has no actions or docId and
     * takes the dismiss path in onCreateView.
     */
    constructor() : super()

    /**
     * Values are kept in fields, not in fragment arguments, so an instance recreated through the
     * empty constructor has them unset.
     */
    constructor(editActions: EditActions, docId: String, subtitle: String?, name: String, showCard: Boolean) : this() {
        this.editActions = editActions
        this.docId = docId
        this.subtitle = subtitle
        this.name = name
        this.showCard = showCard
    }

    constructor(editActions: EditActions, docId: String, subtitle: String?, name: String) :
            this(editActions, docId, subtitle, name, false)

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog

        dialog.setContentView(R.layout.login_bottom_sheet_layout)

        dialog.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN)

        val bottomSheetBehavior = dialog.behavior

        // 3 is BottomSheetBehavior.STATE_EXPANDED, so the sheet opens fully instead of peeking.
        bottomSheetBehavior.state = 3

        // A transparent window lets the layout's own background show, and the style resource
        // supplies the window's enter and exit animations.
        dialog.window?.setBackgroundDrawableResource(android.R.color.transparent)
        dialog.window?.setWindowAnimations(R.style.CustomBottomSheetDialog)
        return dialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {

        binding = EmailLoginBinding.inflateEditDelete(inflater, container, false)
        val view = binding!!.getRoot()

        if (showCard) {
            binding!!.copyCard.visibility = android.view.View.VISIBLE
            binding!!.copyCard.setOnClickListener(ClickDispatcher2(this, 5))
        }

        // Without actions or a document there is nothing to edit, so close the sheet
        if (editActions == null || docId == null)
            // dismiss() is called while the view is still being created; the inflated view is
            // returned anyway.
            dismiss()
        else {

            if (subtitle == null)
                binding!!.title.visibility = View.GONE
            else {
                binding!!.title.visibility = View.VISIBLE
                binding!!.title.text = (subtitle)
            }
            binding!!.editCard.setOnClickListener { dialogInterface ->
                editActions!!.editOrDeleteAction(
                    true,
                    docId!!,
                    name!!
                )
                // The action runs before dismiss(), so it sees the sheet still open.
                dismiss()
            }

            binding!!.deleteCard.setOnClickListener { dialogInterface ->
                editActions!!.editOrDeleteAction(
                    false,
                    docId!!,
                    name!!
                )
                dismiss()
            }
        }

        return view
    }

    /**
     * Although it is declared after the constructors, its null initializer runs before their
     * bodies, because they delegate to this(), so the assigned subtitle is kept.
     */
    var subtitle: String? = null

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the binding releases the view hierarchy; any binding!! use after this throws.
        binding = null
    }
}
