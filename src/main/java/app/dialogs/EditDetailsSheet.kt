/*
 * Shows a bottom sheet with one text field for editing a detail and hands its save, cancel and
 * image actions to an EditActions callback. The four-argument constructor supplies the callback,
 * title, image link and current text; onCreateDialog sets up an expanded sheet with a transparent
 * window, and onCreateView fills the fields and wires the buttons. Every button is ignored while
 * the progress bar is visible, and a button only closes the sheet through the closure it passes to
 * the callback, so the callback decides when that happens. binding is non-null only between
 * onCreateView and onDestroyView.
 */
package app.dialogs

import android.app.Dialog
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.TextView
import com.google.android.material.textfield.TextInputLayout

import androidx.core.view.isVisible

import com.midavel.learningapp.R
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

import editing.EditActions
import app.binding.LoginFormBinding

class EditDetailsSheet : BottomSheetDialogFragment{
    /**
     * Every listener dereferences this with !!, which holds because they can only fire while the
     * view created in onCreateView is alive.
     */
    var binding: LoginFormBinding? = null
    var title: String? = null
    var imageLink: String? = null
    var description: String? = null
    /**
     * Only the four-argument constructor sets this, so a sheet built any other way reaches the
     * early dismiss in onCreateView.
     */
    lateinit var editActions: EditActions


    /**
     * The no-argument form is what the fragment framework uses when it recreates the sheet; it
     * leaves editActions unset and title null.
     */
    constructor()

    constructor(editActions: EditActions,
                title: String?,
                imageLink: String?,
                description: String?) : this() {
        this.editActions = editActions
        this.title = title
        this.imageLink = imageLink
        this.description = description
    }
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        dialog.setContentView(R.layout.login_bottom_sheet_layout)

        // Keeps the keyboard hidden when the sheet opens, and the expanded state shows the full
        // sheet at once rather than its collapsed peek height.
        dialog.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN)
        dialog.behavior.state = BottomSheetBehavior.STATE_EXPANDED

        // Remove the default background
        dialog.window?.setBackgroundDrawableResource(android.R.color.transparent)

        // Set the windowAnimations
        dialog.window?.setWindowAnimations(R.style.CustomBottomSheetDialog)

        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
       binding = LoginFormBinding.inflate(inflater, container, false)

        // Nothing to edit without actions and a title
        if(!::editActions.isInitialized || title == null){
            dismiss()
            // onCreateView must still return a View, so the inflated root is returned even though
            // the sheet is being dismissed.
            return binding!!.root
        }

        // footerText shows the image link as plain text and is hidden entirely when there is no
        // link.
        if(imageLink == null) {
            binding!!.footerText.visibility = View.GONE
        }else{
            binding!!.footerText.visibility = View.VISIBLE
            (binding!!.footerText as TextView).text = imageLink
        }

        // Prefills the field with the current text so the user edits it rather than typing from
        // scratch.
        if(description != null){
            (binding!!.passwordLayout as TextInputLayout).editText?.setText(description!!)
        }

        (binding!!.passwordLayout as TextInputLayout).editText?.addTextChangedListener(object : TextWatcher{
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            // Any keystroke clears a validation error left by a previous save attempt.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                (binding!!.passwordLayout as TextInputLayout).error = ""
            }

            override fun afterTextChanged(s: Editable?) {}
        })

        binding!!.secondaryButton.setOnClickListener {
            if((binding!!.progressBar as View).isVisible){ return@setOnClickListener}
            // The callback receives a dismiss closure, so the sheet stays open until the callback
            // calls it.
            editActions.onCancel {
                dismiss()
            }
        }

        binding!!.loginButton.setOnClickListener {
            if((binding!!.progressBar as View).isVisible){ return@setOnClickListener}
            val newText = (binding!!.passwordLayout as TextInputLayout).editText?.text?.toString()

            // isNullOrEmpty also smart-casts newText to a non-null String for isBlank and
            // onSaveClick; for example "   " passes the first test but fails isBlank and shows the
            // error.
            if(newText.isNullOrEmpty() || newText.isBlank()){
                (binding!!.passwordLayout as TextInputLayout).error = "Please fill the details"
                return@setOnClickListener
            }

            // The text is passed untrimmed, with any leading or trailing spaces kept.
            editActions.onSaveClick(newText) {
                dismiss()
            }
        }

        // A logo tap goes to the image-add action, which gets the same dismiss closure as save and
        // cancel.
        binding!!.logo.setOnClickListener {
            if((binding!!.progressBar as View).isVisible){ return@setOnClickListener}
            editActions.onImageAddClick(){
                dismiss()
            }
        }

        return binding!!.root
    }

    /**
     * Clearing the binding lets the views be released once the sheet's view is destroyed while the
     * fragment itself may live on.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }



    companion object {
        /** Read by DismissOnClickListener kind 1. */
        const val DEFAULT_FLAGS = 0
    }
}
