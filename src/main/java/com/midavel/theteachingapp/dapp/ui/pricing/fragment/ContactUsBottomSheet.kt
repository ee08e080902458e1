/*
 * Shows a bottom sheet with the contact details held in a ContactInfo. onCreateDialog sets up the
 * dialog window, then onCreateView inflates the sheet, binds its email and phone rows, logs a
 * screen-view event and fills the rows from contactUsDetails. The phone row appears only when a
 * number exists and the device country code is "in", while the email row appears whenever an email
 * exists. A shown row opens the dialer or an email chooser when tapped. The binding lives from
 * onCreateView until onDestroyView, so contactUsDetails must be set before the view is created.
 */
package com.midavel.theteachingapp.dapp.ui.pricing.fragment

import android.widget.ImageView
import android.widget.TextView
import androidx.viewbinding.ViewBindings
import android.app.Dialog
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.LinearLayout
import androidx.core.os.bundleOf
import app.binding.ItemBinding
import app.binding.ViewerBinding
import com.midavel.learningapp.R
import com.midavel.theteachingapp.MainActivity
import com.midavel.theteachingapp.utils.MiscHelperKotlin
import com.midavel.theteachingapp.utils.enums.ScreenName
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.material.textview.MaterialTextView
import com.google.firebase.analytics.FirebaseAnalytics
import app.model.ContactInfo

class ContactUsBottomSheet() : BottomSheetDialogFragment() {
    private var _binding: ViewerBinding? = null
    /**
     * Throws if read before onCreateView assigns _binding or after onDestroyView clears it.
     */
    private val binding get() = _binding!!
    var contactUsDetails: ContactInfo? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The cast relies on BottomSheetDialogFragment building a BottomSheetDialog, which is the
        // type that exposes behavior below.
        val bottomSheetDialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        bottomSheetDialog.apply {
            setContentView(R.layout.login_bottom_sheet_layout)
            window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN)
            // Opens the sheet fully expanded instead of at its peek height.
            behavior.state = BottomSheetBehavior.STATE_EXPANDED
            window?.setBackgroundDrawableResource(android.R.color.transparent)
            window?.setWindowAnimations(R.style.CustomBottomSheetDialog)
        }
        return bottomSheetDialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.contact_us_sheet_layout, container, false)
        // The first required child view that is missing is reported by its resource name
        val email = ViewBindings.findChildViewById<View>(view, R.id.email) as MaterialTextView?
            ?: throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(R.id.email)
            )
        val emailView = ViewBindings.findChildViewById<View>(view, R.id.email_view) as LinearLayout?
            ?: throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(R.id.email_view)
            )
        val phoneView = ViewBindings.findChildViewById<View>(view, R.id.phone_view)
            ?: throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(R.id.phone_view)
            )
        // The phone row gets its own ItemBinding, which the code below reaches as
        // binding.progressBar.
        _binding = ViewerBinding(view as LinearLayout, email, emailView, ItemBinding.bind(phoneView), 1)
        val root = binding.root
        val activity = activity
        if (activity != null) {
            val parameters = bundleOf(
                FirebaseAnalytics.Param.SCREEN_NAME to ScreenName.STUDENT_LIST_SCREEN.toString()
            )
            (activity as MainActivity).firebaseAnalytics.logEvent(
                FirebaseAnalytics.Event.SCREEN_VIEW,
                parameters
            )
        }
        ((binding.progressBar as ItemBinding).titleView as ImageView).setImageResource(R.drawable.icon_call)
        val countryCode = MiscHelperKotlin.getCountryCode(activity)

        // A number and a country code of "in" are both needed. For example, "IN" lowercases to
        // "in" and shows the row, while "US" or a null code hides it.
        if (contactUsDetails?.contactPhoneNo != null) {
            if (countryCode?.lowercase() == "in") {
                ((binding.progressBar as ItemBinding).iconView as TextView).text = contactUsDetails?.contactPhoneNo
                (binding.progressBar as ItemBinding).rootView.visibility = View.VISIBLE
                (binding.progressBar as ItemBinding).rootView.setOnClickListener {
                    // ACTION_DIAL puts the number in the dialer without placing the call.
                    val intent = Intent(Intent.ACTION_DIAL)
                    intent.data = Uri.parse("tel:${contactUsDetails?.contactPhoneNo}")
                    startActivity(intent)
                }
            } else {
                (binding.progressBar as ItemBinding).rootView.visibility = View.GONE
            }
        } else {
            (binding.progressBar as ItemBinding).rootView.visibility = View.GONE
        }
        // The email row depends on contactEmail alone, whatever the phone row does.
        if (contactUsDetails?.contactEmail == null) {
            binding.pdfView.visibility = View.GONE
        } else {
            (binding.photoView as TextView).text = contactUsDetails?.contactEmail
            binding.pdfView.visibility = View.VISIBLE
            binding.pdfView.setOnClickListener {
                // Uri.fromParts makes a mailto URI with the address as its scheme-specific part,
                // so ACTION_SENDTO targets apps that can message that address.
                val emailIntent = Intent(Intent.ACTION_SENDTO, Uri.fromParts(
                    "mailto", contactUsDetails?.contactEmail, null))
                startActivity(Intent.createChooser(emailIntent, "Send email..."))
            }
        }

        // A fragment recreated by the framework goes through the no-argument constructor and
        // leaves contactUsDetails null, so both rows are already hidden and the sheet closes.
        if (contactUsDetails == null) {
            dismiss()
        }
        return root
    }

    /**
     * The primary no-argument constructor stays available for framework recreation.
     */
    constructor(contactUsDetails: ContactInfo) : this() {
        this.contactUsDetails = contactUsDetails
    }

    companion object {
        const val EMPTY_POSITION = 0
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the view references so the fragment keeps none after its view is destroyed.
        _binding = null
    }


}
