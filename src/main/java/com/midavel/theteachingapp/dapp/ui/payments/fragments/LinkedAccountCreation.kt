/*
 * Collects bank details for a linked payment account, checks them locally, and starts the save.
 * Each watched input layout clears its own error as the user types, and validateForm sets all the
 * errors at once when save is pressed. A valid form goes to ClickDispatcher2 and swaps the save
 * button for a progress bar. paymentObserver reacts to the Boolean result in the shared
 * PaymentViewModel: it restores the button, shows a success dialog or an error message, and then
 * resets the result to null so it is handled once.
 */
package com.midavel.theteachingapp.dapp.ui.payments.fragments

import com.midavel.theteachingapp.utils.logAppAction
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.AutoCompleteTextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import com.midavel.learningapp.R
import com.midavel.theteachingapp.MainActivity
import com.midavel.theteachingapp.utils.SharedPreferenceHelper
import com.midavel.theteachingapp.utils.enums.AppActions
import com.midavel.theteachingapp.viewmodels.MainViewModel
import com.midavel.theteachingapp.viewmodels.PaymentViewModel
import com.google.android.material.textfield.TextInputLayout
import app.binding.ScheduleBinding
import app.listeners.DialogClickListener
import app.listeners.DismissListener
import app.listeners.MiscHelpers

class LinkedAccountCreation :
    Fragment() {
    private var _binding: ScheduleBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView, because _binding is null then.
     */
    val binding get() = _binding!!
    val mainViewModel: MainViewModel by activityViewModels()
    /**
     * Scoped to the grandparent fragment, so sibling fragments under it share this instance;
     * requireParentFragment throws if either level is missing.
     */
    val paymentViewModel: PaymentViewModel by viewModels(ownerProducer = {requireParentFragment().requireParentFragment()})


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = ScheduleBinding.inflateLinkedAccount(inflater, container, false)
        val view = binding.root
        (binding.toolbarLayout.iconView as Toolbar).title = getString(R.string.setup_payment)
        val actionBar = activity as AppCompatActivity?
        actionBar?.setSupportActionBar(binding.toolbarLayout.iconView as Toolbar)
        actionBar?.supportActionBar?.setDisplayHomeAsUpEnabled(true)
        binding.emailInput.addErrorClearingWatcher()
        binding.accountNumber.addErrorClearingWatcher()
        binding.accountHolderName.addErrorClearingWatcher()
        binding.instituteInput.addErrorClearingWatcher()
        binding.ifscInput.addErrorClearingWatcher()
        binding.confirmAccountNumber.addErrorClearingWatcher()
        binding.accountType.addErrorClearingWatcher()
        val items = listOf(getString(R.string.saving), getString(R.string.current))
        // The dropdown adapter is set only when the host is an AppCompatActivity, because that
        // activity is also the adapter's context.
        if (actionBar != null) {
            val adapter: ArrayAdapter<String> =  ArrayAdapter(actionBar, R.layout.list_item_dropdown, items)
            (binding.accountType.editText as AutoCompleteTextView).setAdapter(adapter)
        }
        binding.save.setOnClickListener {
            // Only a fully valid form is dispatched; hiding save until the observer runs blocks a
            // second submit while one is pending.
            if(validateForm()) {
                   app.click.ClickDispatcher2(this, 13).onClick(it)
              binding.progressBar.visibility = VISIBLE
                binding.save.visibility = GONE
            }
        }
        return view
    }


    companion object{
        const val defaultValue=0;
    }
    // Boolean? because the dashboard and this observer clear the result with null, which a Boolean observer cannot take.
    val paymentObserver= Observer<Boolean?>{
        // A null value means no result is pending and is skipped, including the reset at the end
        // of this block.
        it?.let{
            binding.progressBar.visibility = GONE
            binding.save.visibility = VISIBLE
            if(it){
                val builder = MaterialAlertDialogBuilder(requireActivity()).setTitle(getString(R.string.setup_payment))
                builder.setMessage(getString(R.string.successfully_setup))
                builder.setPositiveButton(getString(R.string.ok), DialogClickListener(this, 5))
                builder.show()
                val activity = requireActivity()
                val actions = AppActions.LINKED_ACCOUNT_CREATED
                SharedPreferenceHelper.incrementAppAction(activity, actions)
                (activity as MainActivity).firebaseAnalytics.logAppAction(actions.toString())
                    }else{
                // A server message in savedStatus takes priority over the generic toast.
                if(paymentViewModel.savedStatus!=null){

                    val title = getString(R.string.error)
                    val message = paymentViewModel.savedStatus!!
                    val activity = requireActivity()
                    val builder = MaterialAlertDialogBuilder(activity).setTitle( title)
                    builder.setMessage(message)
                    builder.setOnDismissListener(DismissListener(activity, 1, false))
                    MiscHelpers.showOkDialog(4, builder, activity.getString(R.string.ok))

                    // Cleared so a later failure that has no message falls back to the toast
                    // rather than showing this stale text.
                    paymentViewModel.savedStatus=null
                }else{
                    Toast.makeText(activity, getString(R.string.some_error_ocuurs), Toast.LENGTH_SHORT).show()
                }
                        }
            // Resetting to null means LiveData hands a new observer null, which is ignored, rather
            // than the old result, which would show the dialog again.
            paymentViewModel.linkedAccountResponseBoolean.value=null
        }
    }
    /**
     * Every check runs with no early return, so all empty fields are flagged at the same time; the
     * result is true only if none fail.
     */
    private fun validateForm():Boolean{
        var isOkay= true;
        if(binding.emailInput.editText?.text.isNullOrEmpty()){
            binding.emailInput.error=getString(R.string.this_field_is_required)
           isOkay = false

        }
        if(binding.accountNumber.editText?.text.isNullOrEmpty()){
            binding.accountNumber.error=getString(R.string.this_field_is_required)
            isOkay = false
        }
        if(binding.ifscInput.editText?.text.isNullOrEmpty()){
            binding.ifscInput.error=getString(R.string.this_field_is_required)
            isOkay = false
        }
        if(binding.instituteInput.editText?.text.isNullOrEmpty()){
            binding.instituteInput.error=getString(R.string.this_field_is_required)
            isOkay = false
        }
        if(binding.accountHolderName.editText?.text.isNullOrEmpty()){
            binding.accountHolderName.error=getString(R.string.this_field_is_required)
            isOkay = false
        }
        if(binding.confirmAccountNumber.editText?.text.isNullOrEmpty()){
            binding.confirmAccountNumber.error=getString(R.string.this_field_is_required)
            isOkay = false
        }else if(binding.accountNumber.editText?.text.toString()!=binding.confirmAccountNumber.editText?.text.toString()){

            binding.confirmAccountNumber.error=getString(R.string.account_number_does_not_match)
            binding.accountNumber.error=getString(R.string.account_number_does_not_match)
            isOkay = false
        }
        if(binding.accountType.editText?.text.isNullOrEmpty()){
            binding.accountType.error=getString(R.string.this_field_is_required);
            isOkay=false;
        }
        return isOkay;
    }
    override fun onDestroyView() {
        super.onDestroyView()

        // Releases the view binding so the fragment does not hold views after they are destroyed.
        _binding = null

    }

    /**
     * Declared as a member extension, so it is callable only inside this fragment; a layout with
     * no editText gets no watcher.
     */
    fun TextInputLayout.addErrorClearingWatcher() {
        editText?.addTextChangedListener(ErrorClearingWatcher(this))
    }

    private class ErrorClearingWatcher(private val layout: TextInputLayout) : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
        /**
         * Any edit removes the error at once; it returns only on the next validateForm call.
         */
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            layout.error = null // Clear error dynamically
        }
        override fun afterTextChanged(s: Editable?) {}
    }


}
