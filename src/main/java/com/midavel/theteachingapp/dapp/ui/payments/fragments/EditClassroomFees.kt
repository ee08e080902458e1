/*
 * Shows a form for setting up or editing a classroom fee, switching the labels and prefilling the
 * amount when a fee arrives through navigation arguments. The binding is set in onCreateView and
 * cleared in onDestroyView, so the binding!! calls hold only between those two calls. The minimum
 * fee is copied from the activity-scoped MainViewModel when the view is created. Save results
 * arrive as booleans through feesObserver.
 */
package com.midavel.theteachingapp.dapp.ui.payments.fragments

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.navigation.fragment.navArgs

import com.midavel.learningapp.R
import com.midavel.theteachingapp.viewmodels.MainViewModel
import com.midavel.theteachingapp.viewmodels.PaymentViewModel

import app.binding.GifSoundBinding

import navargs.FeeEditArgs

class EditClassroomFees : Fragment() {

    var binding: GifSoundBinding? = null

    /**
     * Scoped to the grandparent fragment, so siblings under that fragment share one instance.
     * requireParentFragment throws IllegalStateException if this fragment is not nested two levels
     * deep.
     */
    val paymentViewModel: PaymentViewModel by viewModels(ownerProducer = { requireParentFragment().requireParentFragment() })
    private val mainViewModel: MainViewModel by activityViewModels()
    private val navArgs: FeeEditArgs by navArgs()

    /**
     * Kept at 10000 unless razorPayInfo supplies a minFee.
     */
    var minFee: Int = 10000

    companion object {

        const val NO_VALUE: Int = 0
    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, bundle: Bundle?)
            : View {

        val view = inflater.inflate(R.layout.edit_fees_layout, container, false)

        binding = GifSoundBinding.bind(view)
        val rootView = binding!!.root

        if (navArgs.fee == null)
            binding!!.toolbarLayout.toolbar.title = getString(R.string.setup_fees)
        else { //update

            binding!!.update.text = getString(R.string.update)
            binding!!.toolbarLayout.toolbar.title = getString(R.string.update_fee)

            try {

                // Going through Float drops any fraction, so 1500.5 becomes 1500.
                val fee = navArgs.fee?.toFloat()?.toInt()
                binding!!.textInputLayout.editText?.setText(fee.toString())

            } catch (doh: Exception) {
                // A failed conversion is only printed, and the field stays empty.
                doh.printStackTrace()
            }
        }

        (activity as AppCompatActivity?)?.setSupportActionBar(binding!!.toolbarLayout.toolbar)
        (activity as AppCompatActivity?)?.supportActionBar?.setDisplayHomeAsUpEnabled(true)

        // Reads the current value once and does not observe later changes.
        mainViewModel.razorPayInfo.value?.let { razorPayInfo ->
            razorPayInfo.minFee?.let { minFee = it.toInt() }
        }

        binding!!.textInputLayout.editText?.addTextChangedListener(object :
            TextWatcher {
            override fun afterTextChanged(p0: Editable?) {}

            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

                // Clears a shown error as soon as the user edits the amount.
                binding!!.textInputLayout.error = ""
            }
        })

        binding!!.update.setOnClickListener {
            app.adapters.DispatchingClickListener(5, this, activity as AppCompatActivity?).onClick(it)
        }
        return rootView
    }

    /**
     * A null result is ignored. True shows a success toast and goes back. False shows a retry
     * toast and keeps the form open.
     */
    val feesObserver = Observer<Boolean> { result ->

        result?.let {

            if (it) {

                Toast.makeText(
                    activity,
                    getString(R.string.fee_udated_sucessfully),
                    Toast.LENGTH_SHORT
                ).show()
                activity?.onBackPressed()

            } else {
                Toast.makeText(
                    activity,
                    getString(R.string.try_again),
                    Toast.LENGTH_SHORT
                ).show()
            }
        }
    }


    override fun onDestroyView() {
        super.onDestroyView()
        // The view is gone at this point, so dropping the binding stops this fragment from holding
        // on to it.
        binding = null
    }
}
