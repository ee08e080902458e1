/*
 * Shows a bottom sheet of three chat actions and reports each tap to a ChatActionListener with the
 * tapped view and an index of 0, 1 or 2. onCreateDialog sets up the dialog window, and
 * onCreateView then wires the clicks. The listener's Boolean reply decides whether the sheet
 * closes.
 */
package chat2

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import app.binding.EmailLoginBinding
import callbacks.ChatActionListener
import com.midavel.learningapp.R
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

class ChatOptionSheet() : BottomSheetDialogFragment() {
    private lateinit var binding: EmailLoginBinding
    /**
     * The secondary constructor sets this; the no-arg constructor leaves it null, so onCreateView
     * closes the sheet.
     */
    var itemClickListener: ChatActionListener? = null
    constructor(chatOptionItemClick: ChatActionListener) :this(){
        this.itemClickListener = chatOptionItemClick
    }
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        dialog.setContentView(R.layout.login_bottom_sheet_layout)

        val window = dialog.window
        // Keeps the keyboard from opening when the sheet appears.
        window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN)

        // Opens fully expanded instead of at the peek height.
        dialog.behavior.state = BottomSheetBehavior.STATE_EXPANDED

        // A transparent window background lets only the layout's own drawing show.
        dialog.window?.setBackgroundDrawableResource(android.R.color.transparent)
        dialog.window?.setWindowAnimations(R.style.CustomBottomSheetDialog)

        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.chat_option_botton_sheet, container, false)
        binding = EmailLoginBinding.bind(view)
        // Without a listener there is nothing to report clicks to, so the sheet closes
        if(itemClickListener==null)
            dismiss()
        else {
            binding.image.setOnClickListener {
                // The index names the action: 0 here, 1 for pdf and 2 for sendProposal. A true
                // reply closes the sheet; false or null leaves it open.
                itemClickListener?.onItemClick(it,0)?.let {
                    if (it)
                        dismiss()
                }
            }

            binding.pdf.setOnClickListener {
                itemClickListener?.onItemClick(it,1)?.let {
                    if (it)
                        dismiss()
                }
            }

            binding.sendProposal.setOnClickListener {
                itemClickListener?.onItemClick(it,2)?.let {
                    if (it)
                        dismiss()
                }
            }
        }
        return view
    }
    companion object{
        const val DEFAULT_INDEX = 0
    }
}
