/*
 * Shows a classroom's fee status; a student pays it through Razorpay Checkout and a teacher sees
 * who has paid. onCreateView starts a chain of LiveData observers on PaymentViewModel. The fee
 * goes to feeObserver, which starts a linked-account check read by paymentEnabledObserver. That
 * observer loads orders into either the teacher view (orderListObserver) or the student view
 * (studentOrderListObserver). A pay action comes back through the PaymentActionListener callback
 * onEdit, which builds a PaymentRecord and a PaymentRequest, runs them on a BackgroundTask thread,
 * and waits on fireStoreOrder, whose observer opens Checkout. Every observer is bound to
 * viewLifecycleOwner, so the chain is rebuilt with each new view.
 */
package com.midavel.theteachingapp.dapp.ui.payments.fragments

import android.app.AlertDialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.core.os.bundleOf
import app.listeners.MiscHelpers
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import app.binding.PaymentDashboardBinding
import app.config.AppConfig
import app.dispatch3.SettlementRunnable
import app.model3.EducatePaymentData
import app.payments.PaymentActionListener
import app.studymaterial.BackgroundTask
import com.midavel.learningapp.R
import com.midavel.theteachingapp.MainActivity
import com.midavel.theteachingapp.dapp.ui.payments.enums.PaymentStatus
import com.midavel.theteachingapp.dapp.ui.payments.enums.PaymentType
import com.midavel.theteachingapp.dapp.ui.pricing.enums.EducateCurrency
import com.midavel.theteachingapp.dapp.ui.payments.firestoreModel.PaymentRecord
import com.midavel.theteachingapp.utils.MiscHelperKotlin
import com.midavel.theteachingapp.utils.SharedPreferenceHelper
import com.midavel.theteachingapp.utils.enums.AppUser
import com.midavel.theteachingapp.utils.enums.ScreenName
import com.midavel.theteachingapp.viewmodels.MainViewModel
import com.midavel.theteachingapp.viewmodels.PaymentViewModel
import com.razorpay.Checkout
import com.razorpay.ExternalWalletListener
import com.razorpay.PaymentData
import org.json.JSONArray
import org.json.JSONObject
import payments.PaymentRequest
import payments.Transfer
import payments.adapters.PayStudentListAdapter
import payments.adapters.StudentPaymentsAdapter

/**
 * Passed as the PaymentActionListener to both list adapters, so row actions from either list come
 * back here to onEdit or onDelete.
 */
class PaymentDashboard : Fragment(), ExternalWalletListener, PaymentActionListener {

    //variables
    private var _binding: PaymentDashboardBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView. Code that may run without a view uses
     * _binding?. instead.
     */
    private val binding get() = _binding!!
    /**
     * Assigned only in onCreateOptionsMenu, which runs only after setHasOptionsMenu(true) for a
     * teacher. onOptionsItemSelected relies on that having happened.
     */
    private lateinit var actionEndItem: MenuItem
    val mainViewModel: MainViewModel by activityViewModels()
    /**
     * Scoped to the grandparent fragment, so sibling fragments under it share the same fee,
     * account and order data. This fragment must sit two fragments deep, or requireParentFragment
     * throws IllegalStateException.
     */
    private val paymentViewModel: PaymentViewModel by viewModels(
        ownerProducer = { requireParentFragment().requireParentFragment() }
    )

    /**
     * Last fee delivered to feeObserver and null until it arrives. It is read later for the
     * teacher totals, the teacher list, the student's to-be-paid row and the amount built in
     * onEdit.
     */
    var feeAmount: Float? = null

    /**
     * First step of the chain. A null fee means no fee is set: a teacher gets a setup button that
     * opens FragmentQuestionItem, anyone else gets a no-fee message. Any other fee except the
     * placeholder is copied onto the current classroom. It then starts the linked-account lookup
     * for the first teacher id, whose Boolean answer goes to paymentEnabledObserver.
     */
    private val feeObserver = Observer<Float?> { fee ->
        _binding?.progressBar?.visibility = View.GONE
        feeAmount = fee
        if (fee == null) {
            binding.progressBar.visibility = View.GONE
            (binding.incompleteSetup.root as View).visibility = View.VISIBLE
            (binding.completeSetup.root as View).visibility = View.GONE
            if (mainViewModel.loadAppUser() == AppUser.IS_TEACHER) {
                binding.incompleteSetup.setupButton.visibility = View.VISIBLE
                binding.incompleteSetup.setupButton.setOnClickListener {
                    activity?.let {
                        val item = FragmentQuestionItem(
                            Constants.FROM_CHAT_SCREEN,
                            binding.root,
                            this@PaymentDashboard
                        )
                        item.show(childFragmentManager, FragmentQuestionItem.TAG)
                        item.setStringContent(getString(R.string.new_symbol))
                    }
                }
            } else {
                binding.incompleteSetup.description.text =
                    getString(R.string.no_fees_is_setup_for_this_classroom)
                binding.incompleteSetup.setupButton.visibility = View.GONE
            }
        } else {
            // -9.9 is a placeholder value that is ignored
            if (fee != -9.9f.toFloat()) {
                mainViewModel.currentClassroom?.fees = fee
                // The observer is attached before the lookup starts, so its answer cannot arrive
                // unobserved. LiveData ignores adding the same observer again for the same owner,
                // so repeated fee values do not stack it.
                paymentViewModel.linkedAccountResponseBoolean
                    .observe(viewLifecycleOwner, paymentEnabledObserver)
                mainViewModel.currentClassroom?.teacherIds?.get(0)
                    ?.let { paymentViewModel.getLinkedAccountFireStore(it) }
            }
        }

    }
    /**
     * Second step. True means payments can be taken, so the matching order-list observer is
     * attached before fetchOrders runs. A teacher fetches with a null student id and a student
     * with their own id; a student without an id loads nothing. False shows the incomplete-setup
     * card, and a teacher also gets a button to set up payment.
     */
    private val paymentEnabledObserver = Observer<Boolean?> {
        if (it != null) {
            if (it) {
                if (mainViewModel.loadAppUser() == AppUser.IS_TEACHER) {
                    paymentViewModel.fireStoreOrderList.observe(
                        viewLifecycleOwner,
                        orderListObserver
                    )
                    paymentViewModel.fetchOrders(mainViewModel.getCurrentClassroomId(), null)
                } else {
                    if (mainViewModel.loadAppUser() == AppUser.IS_STUDENT) {
                        val studentId = mainViewModel.student?.id
                        if (studentId != null) {
                            paymentViewModel.fireStoreOrderList.observe(
                                viewLifecycleOwner,
                                studentOrderListObserver
                            )
                            paymentViewModel.fetchOrders(
                                mainViewModel.getCurrentClassroomId(),
                                studentId
                            )
                        }
                    }
                }
            } else {
                (binding.incompleteSetup.root as View).visibility = View.VISIBLE
                (binding.completeSetup.root as View).visibility = View.GONE
                binding.progressBar.visibility = View.GONE
                if (mainViewModel.loadAppUser() == AppUser.IS_TEACHER) {
                    binding.incompleteSetup.description.text =
                        getString(R.string.fees_is_setup_successfully_now_setup_account)
                    binding.incompleteSetup.setupButton.text =
                        getString(R.string.set_up_payment)
                    binding.incompleteSetup.setupButton.visibility = View.VISIBLE
                    binding.incompleteSetup.setupButton.setOnClickListener {
                        app.click.ClickHandler(this@PaymentDashboard, 12).onClick(it)
                    }
                } else {
                    if (mainViewModel.loadAppUser() == AppUser.IS_STUDENT) {
                        (binding.completeSetup.root as View).visibility = View.GONE
                        binding.incompleteSetup.description.text =
                            getString(R.string.no_fees_is_setup_for_this_classroom)
                        binding.incompleteSetup.setupButton.visibility = View.GONE
                    }
                }
            }
            // The shared LiveData keeps its last value and would replay it to the next observer.
            // Clearing it stops a stale answer from being delivered again, and the null this
            // delivers here is dropped by the check at the top.
            paymentViewModel.linkedAccountResponseBoolean.value = null
        }
    }

    //observer for updating orders when teacher
    val orderListObserver = Observer<List<PaymentRecord>?> {
        _binding?.progressBar?.visibility = View.GONE
        if (it != null) {
            (binding.completeSetup.root as View).visibility = View.VISIBLE
            activity?.let { appCompatActivity ->
                if (mainViewModel.currentClassroom?.createdByEducate == true) {
                    // The percent is read from stored app config. A missing config or percent
                    // counts as 0, and then no note is shown.
                    val commissionPercent =
                        SharedPreferenceHelper.getMainKeys(appCompatActivity)
                            ?.educateCommissionPercent
                            ?: 0f
                    if (commissionPercent > 0) {
                        binding.completeSetup.commissionNote.visibility = View.VISIBLE
                        binding.completeSetup.commissionNote.text =
                            "Note: This classroom is created by Educate, and a commission of " + commissionPercent + " Percent is charged for its creation and upkeep."
                    }
                } else {
                    // Goes through resolveNormalCommission, so a percent set on the classroom
                    // overrides the config one.
                    val commissionPercent =
                        SharedPreferenceHelper.getMainKeys(appCompatActivity)?.resolveNormalCommission() ?: 0f
                    if (commissionPercent > 0) {
                        binding.completeSetup.commissionNote.visibility = View.VISIBLE
                        binding.completeSetup.commissionNote.text =
                            "Note: A commission of " + commissionPercent + " Percent is charged for every fee."
                    }

                }
            }
            (binding.completeSetup.content.root as View).setOnClickListener {
                requireActivity().let { activity ->
                    PaymentListForTeacherFragment(feeAmount).apply {
                        payments = paymentViewModel.fireStoreOrderList.value
                        dashboard = this@PaymentDashboard
                        show(
                            activity.supportFragmentManager,
                            PaymentListForTeacherFragment.TAG
                        )
                    }
                }
            }
            // The expected total is fee times enrolled students. For example, a fee of 500.0 with
            // 30 student ids shows ₹ 15000.0. Without a student list the count is 0.
            val studentsCount = mainViewModel.currentClassroom?.studentIds?.size ?: 0
            val feesForAllStudent: Float? = feeAmount?.times(studentsCount)
            binding.completeSetup.action.text = "₹ $feesForAllStudent"
            if (it.isEmpty()) {
                //no payments yet
                binding.completeSetup.subtitle.text = "₹ 0"
                binding.completeSetup.footer.text =
                    getString(R.string.no_student_pay_the_fees_yet)
            } else {
                //display list of students who paied order
                val list: MutableList<PaymentRecord> = mutableListOf()
                var totalAmountPayed: Float = 0f
                // Only SUCCESS orders count. An order with no commission (0 or null) adds its
                // amountPayed; one with a commission adds amountToTransferTeacher, the teacher's
                // share. return@forEach skips only that order when the needed value is null. For
                // example, 500 paid with no commission plus 450 to transfer on a 10 percent order
                // gives ₹ 950.0.
                it.forEach { orderFireStore ->
                    if (orderFireStore.paymentStatus == PaymentStatus.SUCCESS) {
                        list.add(orderFireStore)
                        totalAmountPayed += if (orderFireStore.commissionPercent == 0f || orderFireStore.commissionPercent == null) orderFireStore.amountPayed
                            ?.toFloat() ?: return@forEach else orderFireStore.amountToTransferTeacher?.toFloat()
                            ?: return@forEach
                    }
                }
                // Orders can exist with none succeeded, for example only CREATED ones. That case
                // shows the same empty state as having no orders at all.
                if (list.isEmpty()) {
                    binding.completeSetup.subtitle.text = "₹ 0"
                    binding.completeSetup.footer.text =
                        getString(R.string.no_student_pay_the_fees_yet)
                } else {
                    binding.completeSetup.subtitle.text = "₹ $totalAmountPayed"
                    binding.completeSetup.card.adapter =
                        PayStudentListAdapter(requireActivity(), list, this)
                    // Each successful order without a settlementStatus gets its own thread running
                    // SettlementRunnable. This repeats on every delivery of the list for as long
                    // as that status stays null.
                    it.forEach { orderFireStore ->
                        if (orderFireStore.paymentStatus == PaymentStatus.SUCCESS && orderFireStore.settlementStatus == null) {
                            orderFireStore.orderId?.let { orderId ->
                                val task = SettlementRunnable(paymentViewModel, orderId)
                                val thread = Thread(task)
                                thread.start()
                            }

                        }
                    }
                }
            }
        }
    }

    /**
     * Last step of a payment, fed with the order written by BackgroundTask. A null order shows an
     * error toast. If fees are switched off in razorPayInfo, or a pending-order flag is already
     * stored, a dialog is shown instead of checkout. Otherwise the order is saved to preferences,
     * the pending flag is set, and Checkout opens with this order's id and amount.
     */
    private val paymentResultObserver = Observer<PaymentRecord?> {
        _binding?.progressBar?.visibility = View.GONE
        // The orders snapshot (fetchOrders) also hands on orders that checkout has since paid or failed: only a new order opens checkout.
        if (it != null && it.paymentStatus != PaymentStatus.CREATED) return@Observer
        if (it == null) {
            Toast.makeText(
                requireActivity(),
                getString(R.string.some_error_occurs_please_try_again),
                Toast.LENGTH_SHORT
            ).show()
        } else {
            activity?.let { appCompatActivity ->
                if (mainViewModel.razorPayInfo.value?.getFeeActive() == false) {
                    MiscHelpers.showOkDialog(3, MaterialAlertDialogBuilder(appCompatActivity).setTitle(
                        getString(R.string.payment)).setMessage(
                        getString(R.string.payment_is_down)
                    ), getString(R.string.ok))
                } else {
                    if (SharedPreferenceHelper.isPendingOrder(
                            appCompatActivity
                        )
                    ) {
                        MiscHelpers.showOkDialog(3, MaterialAlertDialogBuilder(appCompatActivity).setTitle(
                            getString(R.string.try_after_30_min)).setMessage(
                            getString(R.string.try_after_some_time_desc)
                        ), getString(R.string.ok))
                    } else {
                        // Payment data and the pending flag are stored before checkout opens. A
                        // further pay action that reaches this observer then takes the
                        // isPendingOrder branch instead of opening a second checkout.
                        SharedPreferenceHelper.savePaymentData(
                            appCompatActivity,
                            EducatePaymentData(
                                it.orderId,
                                false,
                                EducateCurrency.INR,
                                null,
                                it.amountToPay.toString()
                            )
                        )
                        SharedPreferenceHelper.setPendingOrder(appCompatActivity, true)
                        val checkout = Checkout()
                        // The key id comes from razorPayInfo. If that LiveData holds no value,
                        // null is passed.
                        checkout.setKeyID(mainViewModel.razorPayInfo.value?.getUsername())
                        checkout.setImage(R.drawable.app_icon256)
                        try {
                            val options = JSONObject()
                            options.put(
                                "name",
                                mainViewModel.currentClassroom?.instituteName
                            )
                            options.put(
                                "description",
                                mainViewModel.currentClassroom?.name
                            )
                            options.put("send_sms_hash", true)
                            options.put("allow_rotation", true)
                            options.put(
                                "image",
                                "https://s3.amazonaws.com/rzp-mobile/images/rzp.png"
                            )
                            options.put("currency", "INR")
                            // Checkout takes the amount in paise. The amount is truncated to whole
                            // rupees and multiplied by 100, so 499.0 becomes 49900.
                            options.put("amount", it.amountToPay?.toInt()?.times(100))
                            val preFill = JSONObject()
                            // A prefill key is added only when its value is present, so checkout
                            // asks for any missing ones itself.
                            if (mainViewModel.student?.phone != null) preFill.put(
                                "contact",
                                mainViewModel.student?.phone
                            )
                            if (mainViewModel.student?.email != null) preFill.put(
                                "email",
                                mainViewModel.student?.email
                            )
                            options.put("prefill", preFill)
                            options.put("order_id", it.orderId)
                            // Lets the user retry a failed payment up to 3 times within the same
                            // checkout.
                            val retryObj = JSONObject()
                            retryObj.put("enabled", true)
                            retryObj.put("max_count", 3)
                            options.put("retry", retryObj)
                            val config = JSONObject()
                            val display = JSONObject()
                            val hide = JSONArray()
                            val preferences = JSONObject()
                            preferences.put("show_default_blocks", "true")
                            // Each hide flag that is true in razorPayInfo adds one method to the
                            // hide list. The list is applied only when the classroom's
                            // createdByEducate is not true; the preferences block is always sent.
                            if (mainViewModel.razorPayInfo.value?.getWalletHide() == true) {
                                val hideItem = JSONObject()
                                hideItem.put("method", "wallet")
                                hide.put(hideItem)
                            }
                            if (mainViewModel.razorPayInfo.value?.getPayLaterHide() == true) {
                                val hideItem = JSONObject()
                                hideItem.put("method", "paylater")
                                hide.put(hideItem)
                            }
                            if (mainViewModel.razorPayInfo.value?.getEMIHide() == true) {
                                val hideItem = JSONObject()
                                hideItem.put("method", "emi")
                                hide.put(hideItem)
                            }
                            if (mainViewModel.razorPayInfo.value?.getUpiHide() == true) {
                                val hideItem = JSONObject()
                                hideItem.put("method", "upi")
                                hide.put(hideItem)
                            }
                            if (mainViewModel.razorPayInfo.value?.getCardHide() == true) {
                                val hideItem = JSONObject()
                                hideItem.put("method", "card")
                                hide.put(hideItem)
                            }
                            if (mainViewModel.razorPayInfo.value?.getNetBankingHide() == true) {
                                val hideItem = JSONObject()
                                hideItem.put("method", "netbanking")
                                hide.put(hideItem)
                            }
                            if (mainViewModel.currentClassroom?.createdByEducate != true) {
                                display.put("hide", hide)
                            }
                            display.put("preferences", preferences)
                            config.put("display", display)
                            options.put("config", config)
                            val authString = mainViewModel.razorPayInfo.value?.getPassword();
                            val authOrder = it.orderId;

                            // Anything thrown while building the options or opening checkout is
                            // shown as a toast. That ends this delivery before the update
                            // observers below are attached.
                            checkout.open(appCompatActivity, options)
                        } catch (e: Exception) {
                            Toast.makeText(
                                appCompatActivity,
                                "Error in payment: " + e.message,
                                Toast.LENGTH_SHORT
                            ).show()
                            e.printStackTrace()
                            return@Observer
                        }
                        paymentViewModel.orderFirestoreUpdated.observe(
                            viewLifecycleOwner,
                            walletStateObserver
                        )
                        paymentViewModel.orderFirestoreUpdated
                            .observe(viewLifecycleOwner, nullSafeBooleanObserver)
                    }
                }
            }
        }
    }


    private val walletStateObserver = Observer<Boolean?> { updated ->
        updated?.let {
            if (it) {
            }
        }
    }

    private val nullSafeBooleanObserver = Observer<Boolean?> { updated ->
        updated?.let {
            if (it) {
            }
        }
    }


    //observer for updating orders when student
    val studentOrderListObserver = Observer<List<PaymentRecord>?> {
        _binding?.progressBar?.visibility = View.GONE
        binding.paymentsRecycler.visibility = View.VISIBLE
        val list: MutableList<PaymentRecord> = mutableListOf()
        if (it != null) {
            if (it.isNotEmpty()) {
                it.forEach { orderFirestore ->
                    when (orderFirestore.paymentStatus) {
                        PaymentStatus.SUCCESS -> {
                            list.add(orderFirestore)
                        }

                        PaymentStatus.CREATED -> {
                            orderFirestore.orderId
                        }

                        else -> {}
                    }
                }
            }
            if (list.isEmpty()) {
                //no payments yet
                //pay to be paid ui
                val toBePaid = PaymentRecord()
                toBePaid.amountToPay = feeAmount
                toBePaid.paymentStatus = PaymentStatus.TO_BE_PAY
                toBePaid.title = "Classroom Payment"
                list.add(toBePaid)
            }
            binding.paymentsRecycler.adapter = StudentPaymentsAdapter(
                requireActivity(),
                list,
                this@PaymentDashboard
            )
        }
    }


    /**
     * Declared inside the fragment so it can read the current classroom. The classroom's
     * normalCommissionPercent wins when set; otherwise the config's value is used. For example,
     * classroom 5 and config 10 gives 5, and classroom null gives 10.
     */
    fun AppConfig.resolveNormalCommission(): Float {
        return if (mainViewModel.currentClassroom?.normalCommissionPercent != null) {
            mainViewModel.currentClassroom
                ?.normalCommissionPercent
                ?: this@resolveNormalCommission.normalCommissionPercent
        } else {
            this@resolveNormalCommission.normalCommissionPercent
        }
    }


    /**
     * Fills the record as a new CREATED one-time order for the current student, the classroom and
     * its first teacher. It then works out the commission and teacher share and builds a
     * PaymentRequest with a single transfer. paymentResultObserver is attached before
     * BackgroundTask starts on a new thread, so the order it writes reaches checkout.
     */
    override fun onEdit(orderFirestore: PaymentRecord) {
        binding.progressBar.visibility = View.VISIBLE
        // orderId holds the linked account id at this point. The transfer below reads it back as
        // its account.
        orderFirestore.orderId = paymentViewModel.linkedAccount?.linkedAccountId
        orderFirestore.paymentStatus = PaymentStatus.CREATED
        orderFirestore.amountToPay = feeAmount
        orderFirestore.studentName = mainViewModel.student?.name
        orderFirestore.studentId = mainViewModel.student?.id
        orderFirestore.teacherId = mainViewModel.currentClassroom?.teacherIds?.get(0)
        orderFirestore.instituteId = mainViewModel.currentClassroom?.teacherIds?.get(0)
        orderFirestore.classroomId = mainViewModel.getCurrentClassroomId()
        orderFirestore.paymentType = PaymentType.ONE_TIME
        val fullAmountAsString = StringBuilder();
        val percentageToPay = StringBuilder();
        // Commission and share are computed only when amountToPay and the activity are present.
        // Otherwise percentageToPay stays empty.
        orderFirestore.amountToPay?.toInt()?.let { amount ->
            activity?.let { it1 ->
                val config = SharedPreferenceHelper.getMainKeys(it1)
                val commissionPercent =
                    if (mainViewModel.currentClassroom?.createdByEducate == true) config?.educateCommissionPercent ?: 0f else config?.resolveNormalCommission() ?: 0f
                // Both branches give the same share. For example, amount 500 with commission 10
                // gives 450.0 here and 45000 in percentageToPay (the share in paise, truncated).
                // It also stores 450.0 as amountToTransferTeacher and 10 as commissionPercent.
                val amountToTransferBigDecimal =
                    if (mainViewModel.currentClassroom?.createdByEducate == true) {
                        (100f - commissionPercent) / 100f * amount

                    } else {
                        amount * ((100f - commissionPercent) / 100)
                    }
                percentageToPay.append((amountToTransferBigDecimal * 100).toInt())
                orderFirestore.amountToTransferTeacher = amountToTransferBigDecimal
                orderFirestore.commissionPercent = commissionPercent
            }
        }
        // The full amount in paise is built as text by appending two zeros to the whole-rupee
        // amount, so 500 becomes "50000". Any fraction of a rupee is dropped by toInt.
        fullAmountAsString.append(orderFirestore.amountToPay?.toInt()).append("00")
        val paymentRequest =
            PaymentRequest().apply {
                setAmount(fullAmountAsString.toString().toInt())
                // A capture flag of 1 asks for the payment to be captured automatically.
                setPaymentCapture(1)
                setCurrency("INR")
                val transferList: MutableList<Transfer> = mutableListOf()
                val transfer = Transfer().apply {
                    setAmount(percentageToPay.toString().toInt())
                    setCurrencyInr()
                    setAccount(orderFirestore.orderId)
                    setOnHold(false)
                    getLinkedAccountNotes().add("branch")
                    // The transfer is put on hold only for a classroom whose createdByEducate is
                    // true and whose config turns transferHold on. The hold ends
                    // transferHoldUntilHours after now, or 24 hours when unset; that is current
                    // epoch seconds plus 86400.
                    activity?.let { it1 ->
                        SharedPreferenceHelper.getMainKeys(it1).let { config ->
                            if (mainViewModel.currentClassroom?.createdByEducate == true && config?.transferHold == true) {
                                // Set onHold to true
                                setOnHold(true)

                                // Calculate onHoldUntil
                                val onHoldHoursInSeconds =
                                    (config.transferHoldUntilHours ?: 24).toLong() * 60 * 60
                                val onHoldUntilSeconds =
                                    System.currentTimeMillis() / 1000 + onHoldHoursInSeconds // Current timestamp + hours in seconds
                                setOnHoldUntil(onHoldUntilSeconds.toInt())
                            }
                        }
                    }
                }

                transferList.add(transfer)
                setTransfers(transferList)
            }

        // Attached before the thread starts, so the order the task writes cannot arrive
        // unobserved.
        paymentViewModel.fireStoreOrder.observe(viewLifecycleOwner, paymentResultObserver)
        val task = BackgroundTask(paymentViewModel, paymentRequest, orderFirestore)
        val thread = Thread(task)
        thread.start()
    }

    override fun onDelete(orderFirestore: PaymentRecord) {

    }

    /**
     * Only students open checkout, so only students preload the Checkout library ahead of their
     * first payment.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (mainViewModel.loadAppUser() == AppUser.IS_STUDENT) {
            Checkout.preload(requireActivity().applicationContext)
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.text_to_speech_menu, menu)

        actionEndItem = menu.findItem(R.id.text_to_speech)

        super.onCreateOptionsMenu(menu, inflater)
    }

    /**
     * Inflates the view, logs a screen_view analytics event, makes the toolbar the action bar and
     * turns on the menu for teachers. For a classroom with createdByEducate true whose currency is
     * not INR, it only shows a dialog and loads nothing. Otherwise it loads keys, attaches
     * feeObserver and calls fetchTeacherKeys, which starts the observer chain.
     */
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val inflatedView = PaymentDashboardBinding.inflate(inflater, container, false)
        _binding = inflatedView
        binding.toolbarLayout.toolbar.title =
            mainViewModel.currentClassroom?.name + " Fees"
        val screenName = ScreenName.FEE_SCREEN.toString()
        activity?.let { activity ->
            val bundle = bundleOf("screen_name" to screenName)
            (activity as MainActivity).firebaseAnalytics.logEvent("screen_view", bundle)
        }
        val screenAppCompatActivity = activity as AppCompatActivity?
        screenAppCompatActivity?.setSupportActionBar(binding.toolbarLayout.toolbar)
        screenAppCompatActivity?.supportActionBar?.setDisplayHomeAsUpEnabled(true)
        if (mainViewModel.loadAppUser() == AppUser.IS_TEACHER) {
            setHasOptionsMenu(true)
        }
        if (mainViewModel.currentClassroom?.createdByEducate == true && mainViewModel.currentClassroom?.currency != EducateCurrency.INR) {
            val message = getString(R.string.currently_fee_payment_in_dollar_not_working)
            screenAppCompatActivity?.let { MiscHelpers.showOkDialog(3, MaterialAlertDialogBuilder(it).setMessage(message), getString(R.string.ok)) }
        } else {
            mainViewModel.getKeys()
            AlertDialog.Builder(requireActivity())
            paymentViewModel.currentClassroomFee.observe(viewLifecycleOwner, feeObserver)
            paymentViewModel.fetchTeacherKeys()
        }
        return binding.root
    }

    /**
     * Stops speech started from the menu so it does not run on after the screen is gone, then
     * drops the binding. An exception from the shared TextToSpeech is only logged.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        try {
            if (MainActivity.textToSpeech != null && MainActivity.textToSpeech!!.isSpeaking) {
                MainActivity.textToSpeech?.stop()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        _binding = null
    }

    /**
     * The text-to-speech item works as a toggle. While speaking, it restores the play icon and
     * stops; otherwise it shows the pause icon and speaks a greeting with the user's name, then
     * the fee text. Any other item goes to the default handling.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return if (item.itemId == R.id.text_to_speech) {
            activity?.let { activity ->
                if (MainActivity.textToSpeech != null && MainActivity.textToSpeech!!.isSpeaking) {
                    actionEndItem.icon = ContextCompat.getDrawable(
                        activity, R.drawable.icon_sound
                    )
                    try {
                        if (MainActivity.textToSpeech != null && MainActivity.textToSpeech!!.isSpeaking) {
                            MainActivity.textToSpeech?.stop()
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                } else {
                    actionEndItem.icon = ContextCompat.getDrawable(
                        activity, R.drawable.icon_pause_sound
                    )


                    var nameString = getString(R.string.hello) + " "
                    MiscHelperKotlin.speakText(
                        activity,
                        nameString + mainViewModel.getCurrentUserName(),
                        null
                    )


                    val stringToSpeak = getString(R.string.fee_speak_text)

                    MiscHelperKotlin.speakAloud(
                        activity,
                        stringToSpeak
                    )
                }
            }
            true
        } else {
            super.onOptionsItemSelected(item)
        }

    }

    override fun onExternalWalletSelected(s: String?, paymentData: PaymentData) {

    }
}
