/*
 * Shows one chat conversation and handles sending, editing and deleting its messages. onCreateView
 * copies the chat settings from mainViewModel.pricingPlan into fields, wires the header, toolbar
 * menu and buttons, and asks chatViewModel for the message list; the list comes back through
 * getMessages. Text is sent from onClick. A picked image goes from resultLauncher to uploadFiles,
 * and uploadStatusObserver sends it as a media message once the storage upload reports success.
 * Edit and delete requests come back from bottom sheets through editOrDeleteAction and
 * onSaveClick, which use the list position kept in editedPosition.
 */
package com.midavel.theteachingapp.dapp.ui.chatModule.activity

import com.midavel.theteachingapp.utils.logAppAction
import app.listeners.MiscHelpers
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.OpenableColumns
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.PopupMenu
import android.widget.Toast

import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager

import app.chat.MessageAdapter
import app.binding.StatCardBinding
import callbacks.ChatActionListener
import editing.EditActions
import app.helpers.DismissBackListener
import app.helpers.StorageUtils.buildStoragePath
import app.helpers.StorageUtils.getFileType
import app.helpers.StorageUtils.getFolderName
import app.listeners.ClickDispatcher
import app.assignment.files.ActionClickListener3
import chat2.ChatOptionSheet
import app.dialogs.EditDeleteBottomSheet
import app.dialogs.EditDetailsSheet
import app.model3.UploadBatch
import app.model3.UploadFile

import com.bumptech.glide.Glide
import com.midavel.learningapp.R
import com.midavel.theteachingapp.MainActivity
import com.midavel.theteachingapp.dapp.ui.chatModule.firebase.ChatViewModel
import com.midavel.theteachingapp.dapp.ui.chatModule.firebase.model.MessageModel
import app.chat.model.NetworkResult
import com.midavel.theteachingapp.utils.CloudStorageViewModel
import com.midavel.theteachingapp.utils.SharedPreferenceHelper
import com.midavel.theteachingapp.utils.enums.AppActions
import com.midavel.theteachingapp.utils.enums.AppUser
import com.midavel.theteachingapp.viewmodels.BaseFindTeacherStudent
import com.midavel.theteachingapp.viewmodels.MainViewModel
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.storage.FirebaseStorage

import kotlinx.coroutines.launch

/**
 * Acts as the click listener for the send and attach icons, and as the callback target that the
 * adapter and the bottom sheets report back to.
 */
class ChattingFragment : Fragment(), View.OnClickListener, ChatActionListener, EditActions {

    val mainViewModel by activityViewModels<MainViewModel>()
    /**
     * The first lambda opens ImagePreviewActivity with the tapped media message's fileUrl under
     * the "ImageURL" extra; it does nothing while the fragment has no activity.
     */
    private val messageAdapter: MessageAdapter = MessageAdapter({ mediaMessageModel ->
        activity?.let {
            val intent = Intent(it, ImagePreviewActivity::class.java)
            intent.putExtra("ImageURL", mediaMessageModel.fileUrl)
            startActivity(intent)
        }
    }, this)
    /**
     * senderId and the chat fields below are filled only in onCreateView, from
     * mainViewModel.pricingPlan; if that is null they keep these defaults.
     */
    var senderId: String = ""
    private var senderName: String = ""
    private var isGroup: Boolean = false
    /**
     * Every send, load, edit and delete checks chatId for null first, so a null chatId turns all
     * of them into no-ops.
     */
    var chatId: String? = null
    private var isPostChat = false
    var otherUserId: String? = null
    private var otherUserType: AppUser? = null
    var postId: String? = null
    private val chatViewModel by viewModels<ChatViewModel>()
    lateinit var binding: StatCardBinding

    companion object {
        const val NO_OP_FLAG = 0
    }

    val findTeacherViewModel by activityViewModels<BaseFindTeacherStudent>()
    /**
     * Keyed by file display name. uploadFiles clears it on each call, so it holds at most the one
     * file from the latest pick.
     */
    private val selectedFiles =
        LinkedHashMap<String, UploadFile>()
    private val fileViewModel: CloudStorageViewModel by viewModels()
    private val storageReference = FirebaseStorage.getInstance().reference
    /**
     * Runs for each upload batch update. It sends a media message only for a file picked in this
     * fragment whose uploadStatus is still false and whose reported fileStatus is true. The file's
     * backendLocation is used as the URL, so a file without one sends nothing.
     */
    private val uploadStatusObserver = Observer<UploadBatch?> { uploadBatch ->
        uploadBatch?.let {
            it.uploadStatusMap?.let { statusMap ->
                statusMap.forEach { entry ->
                    val fileName = entry.key
                    val success = entry.value.fileStatus

                    if (selectedFiles.containsKey(fileName)) {
                        val uploadFile = selectedFiles[fileName]
                        // success is compared with true because fileStatus may be null; null
                        // counts as not done.
                        if (uploadFile?.uploadStatus == false && success == true) {
                            val uploadedFile = selectedFiles[fileName]
                            val currentChatId = chatId
                            if (currentChatId != null && uploadedFile != null) {
                                uploadedFile.backendLocation?.let { fileUrl ->
                                    if (isPostChat) {

                                        chatViewModel.sendMediaMessagePost(
                                            fileUrl, currentChatId, senderId,
                                            senderName
                                        )

                                    } else {
                                        chatViewModel.sendMediaMessageNew(
                                            fileUrl, currentChatId, senderId,
                                            senderName, isGroup, otherUserId, otherUserType
                                        )
                                    }

                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Registered as a field initializer because the Activity Result API requires registration
     * before the fragment reaches STARTED. Only RESULT_OK results reach uploadFiles.
     */
    private val resultLauncher =
        registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                val uri = result.data?.data
                uploadFiles(uri!!)
            }
        }

    /**
     * Builds a single UploadFile from the picked URI, starts the upload and observes its status.
     * The storage path combines the current classroom id, "chat", the folder for the detected file
     * type and the display name.
     */
    private fun uploadFiles(uri: Uri) {
        val filesList = arrayListOf<UploadFile>()
        selectedFiles.clear()
        // The display name is read from the first row of the content resolver query. If the query
        // returns null, displayName is null, storagePath stays null and the file is not added to
        // selectedFiles, so the status observer never sends it.
        val displayName = requireContext().contentResolver.query(uri, null, null, null, null)
            ?.use { cursor ->
                val nameIndex = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME)
                val sizeIndex = cursor.getColumnIndex(OpenableColumns.SIZE)
                // Moves the cursor to the first row before getString reads the name column.
                cursor.moveToFirst()
                cursor.getString(nameIndex)
            }
        val fileType = getFileType(requireContext(), uri)
        val storagePath =
            displayName?.let {
                buildStoragePath(
                    mainViewModel.getCurrentClassroomId(), "chat",
                    getFolderName(fileType), it
                )
            }

        val obj = UploadFile(
            displayName,
            displayName,
            uri,
            fileType,
            storagePath
        )
        filesList.add(obj)
        displayName?.let { selectedFiles[it] = obj }
        // Observed with the fragment itself as lifecycle owner, so status updates are tied to the
        // fragment's lifecycle rather than its view's.
        fileViewModel.uploadFilesToStorage(filesList)
            .observe(this, uploadStatusObserver)
    }

    /**
     * Handles a report result. It hides the progress view, resets both report LiveData values and
     * shows an OK dialog. The DismissBackListener gets true on success and false on failure.
     */
    val reportObserver = Observer<Boolean?> { response ->
        response?.let {

            (binding.primaryText as View).visibility = View.GONE
            // Setting the values to null sends null to their observers. This observer ignores null
            // through response?.let, so the same result is not handled twice.
            findTeacherViewModel.reportTeacherResponse.value = null
            findTeacherViewModel.reportStudentResponse.value = null


            if (it) {
                val msg = getString(R.string.successfully_reported)
                activity?.let {
                    val builder = MaterialAlertDialogBuilder(it).apply {
                        setMessage(msg)
                        setOnDismissListener(DismissBackListener(it, true))
                    }
                    MiscHelpers.showOkDialog(3, builder, it.getString(R.string.ok))
                }
            } else {
                activity?.let {
                    val msg = it.getString(R.string.please_try_again)
                    val builder = MaterialAlertDialogBuilder(it).apply {
                        setMessage(msg)
                        setOnDismissListener(DismissBackListener(it, false))
                    }
                    MiscHelpers.showOkDialog(3, builder, it.getString(R.string.ok))
                }
            }
        }
    }
    /**
     * Result of findTeacherViewModel.sendProposal. On true it posts the invite notice as a
     * post-chat text message into this chat; on false it shows a try-again dialog. The progress
     * view is hidden in both cases.
     */
    private val inviteObserver = Observer<Boolean> { response ->
        response?.let {
            (binding.primaryText as View).visibility = View.GONE
            if (it) {
                chatId?.let {
                    chatViewModel.sendTextMessagePost(
                        getString(R.string.send_you_invite_pls_review),
                        it, senderId, senderName
                    )
                }
            } else {
                activity?.let {
                    val msg = it.getString(R.string.please_try_again)
                    val builder = MaterialAlertDialogBuilder(it).apply {
                        setMessage(msg)
                        setOnDismissListener(DismissBackListener(it, false))
                    }
                    MiscHelpers.showOkDialog(3, builder, it.getString(R.string.ok))
                }
            }
        }
    }

    /**
     * Does nothing when no proposal is stored. Otherwise it counts and logs the PROPOSAL_SEND
     * action, which requires the host to be MainActivity, shows the progress view, then starts the
     * send and observes its result with inviteObserver.
     */
    override fun sendProposal() {
        val proposal = findTeacherViewModel.proposal
        if (proposal != null) {
            activity?.let {
                SharedPreferenceHelper.incrementAppAction(it, AppActions.PROPOSAL_SEND)
                (it as MainActivity).firebaseAnalytics.logAppAction(AppActions.PROPOSAL_SEND.toString())
            }
            (binding.primaryText as View).visibility = View.VISIBLE


            // Send the proposal and observe the result LiveData of BaseFindTeacherStudent.
            findTeacherViewModel.sendProposal(proposal)
            findTeacherViewModel.proposalSend.observe(
                viewLifecycleOwner,
                inviteObserver
            )
        }
    }

    /**
     * All setup depends on pricingPlan. When it is null, the layout is inflated but no listeners
     * are set and no messages are loaded.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.chat_main_layout, container, false)
        binding = StatCardBinding.bind(view)
        mainViewModel.pricingPlan?.let {
            chatId = it.chatId
            senderId = it.senderId.toString()
            senderName = it.senderName.toString()
            isGroup = it.isGroup
            isPostChat = it.postChat
            otherUserId = it.otherUserId
            postId = it.postID
            otherUserType = it.otherUserType

            binding.secondaryText.description.text = it.chatName
            binding.secondaryText.imageView.setOnClickListener(
                ClickDispatcher(this, 2)
            )
            // The avatar is loaded from the storage path in profilePic. The title image is made
            // visible only when a path exists.
            it.profilePic?.let { profilePic ->
                activity?.let { activity ->
                    binding.secondaryText.titleView.visibility = View.VISIBLE
                    val request = Glide.with(activity).load(
                        storageReference.child(profilePic)
                    )
                    request.into(binding.secondaryText.titleView)
                }
            }
            // Only post chats show the menu anchor and get a popup inflated from chatting_toolbar.
            if (isPostChat) {
                binding.secondaryText.contentLayout.visibility = View.VISIBLE
                val context = context
                val popupMenu =
                    PopupMenu(
                        context,
                        binding.secondaryText.contentLayout
                    ) // Anchored to the toolbar menu icon
                popupMenu.inflate(R.menu.chatting_toolbar)
                binding.secondaryText.contentLayout.setOnClickListener(
                    ActionClickListener3(
                        2,
                        popupMenu,
                        this
                    )
                )
            } else {
                binding.secondaryText.contentLayout.visibility = View.GONE
            }
            val messageRecyclerView = binding.iconImage.groupView
            val layoutManager =
                LinearLayoutManager(requireContext())
            // stackFromEnd keeps a short list pinned to the bottom near the input, while items
            // stay in normal top-to-bottom order.
            layoutManager.stackFromEnd = true
            layoutManager.reverseLayout = false
            messageRecyclerView.layoutManager = layoutManager
            messageRecyclerView.adapter = messageAdapter
            val firestore = FirebaseFirestore.getInstance()
            val storage = FirebaseStorage.getInstance()
            val messageStatusLiveData = chatViewModel.messageStatusLiveData

            // Only a Success result clears the input box; any other result leaves the typed text
            // in place.
            messageStatusLiveData.observe(viewLifecycleOwner) { result ->
                when (result) {
                    is NetworkResult.Success<*> -> {
                        // Message sent successfully, clear input
                        binding.iconImage.secondView.setText("")
                    }

                    else -> {}
                }
            }
            messageAdapter.currentUserId = senderId
            val currentClassroom = mainViewModel.currentClassroom
            val classroomId = currentClassroom?.id
            // The classroom id is handed to chatViewModel before the message list is requested.
            chatViewModel.currentClassroomID = classroomId
            chatId?.let { id ->
                lifecycleScope.launch {
                    // getMessages is passed as the callback, so every list result from
                    // chatViewModel runs through it.
                    chatViewModel.getMessageList(id, isPostChat, ::getMessages)
                }
            }
            binding.iconImage.thirdView.setOnClickListener(this)
            binding.iconImage.firstView.setOnClickListener(this)
        }
        return view
    }

    // Shows the received chat messages sorted, or the empty view when there are none.
    private fun getMessages(result: NetworkResult) {
        when (result) {
            is NetworkResult.Success<*> -> {
                val messages = ArrayList<MessageModel>()
                // Every element is cast to MessageModel; an element of any other type throws
                // ClassCastException.
                val data: ArrayList<*> =
                    result.data as ArrayList<*>
                for (o in data) {
                    messages.add(o as MessageModel)
                }
                if (messages.isNotEmpty()) {
                    binding.iconImage.groupView.visibility = View.VISIBLE
                    (binding.iconImage.fifthView.root as View).visibility =
                        View.GONE
                    // In a post chat, any message of type "proposal" sets canSendProposal to
                    // false, so the attach button then opens the image picker instead of
                    // ChatOptionSheet.
                    if (isPostChat) {
                        messages.forEach {
                            if (it.messageType == "proposal") {
                                findTeacherViewModel.canSendProposal = false
                            }
                        }
                    }
                    // Sorted ascending by date, so the oldest message comes first. For example,
                    // dates 3, 1, 2 are shown as 1, 2, 3.
                    val sortedList = messages.sortedBy { it.date }
                    messageAdapter.messages = sortedList
                    messageAdapter.notifyDataSetChanged()
                    // Scrolls toward the end of the list so the newest message is visible.
                    binding.iconImage.groupView.smoothScrollToPosition(
                        messageAdapter.itemCount
                    )
                } else {
                    binding.iconImage.groupView.visibility = View.GONE
                    (binding.iconImage.fifthView.root as View).visibility =
                        View.VISIBLE
                    binding.iconImage.fifthView.imageView.setAnimation(R.raw.exam)
                    binding.iconImage.fifthView.textView.text =
                        "Start a Conversation"
                }
            }
            else -> {}
        }
    }


    override fun onEmptyEvent() {

    }

    override fun onPlaceholderEvent(id: String) {
    }

    /**
     * position is the message's index in the adapter list, as a string. The third argument is true
     * only for the last message; with 5 messages, "4" gives true. The toast appears even when
     * chatId is null.
     */
    override fun onEditMessage(position: String, mutableMap: HashMap<String, Any?>) {
        Toast.makeText(activity, getString(R.string.edited), Toast.LENGTH_SHORT).show()
        chatId?.let {
            chatViewModel.editMessage(
                messageAdapter.messages[position.toInt()].messageId,
                mutableMap["name"].toString(),
                position.toInt() == messageAdapter.itemCount - 1,
                it
            )
        }
    }

    /**
     * Uses the same image-only pick intent as the attach button.
     */
    override fun launchImagePicker() {
        resultLauncher.launch(Intent(Intent.ACTION_PICK).apply {
            type = "image/*"
        })
    }

    /**
     * id is a list index as a string. The preceding message is passed only when the last message
     * is deleted and it is not the only one. With 5 messages, "4" passes message 3 and "2" passes
     * null; with 1 message, "0" passes null.
     */
    override fun onDeleteMessage(id: String) {
        Toast.makeText(activity, getString(R.string.deleted), Toast.LENGTH_SHORT).show()
        chatId?.let {
            chatViewModel.deleteMessage(
                messageAdapter.messages[id.toInt()].messageId,
                if (id.toInt() == messageAdapter.messages.size - 1 && id.toInt() > 0)
                    messageAdapter.messages[id.toInt() - 1]
                else null,
                it,
                messageAdapter.itemCount
            )
        }
    }

    /**
     * The name is passed to the sheet in both of its text positions.
     */
    override fun showEditDeleteDialog(docId: String, name: String) {

        val editDeleteBottomSheet =
            EditDeleteBottomSheet(this, docId, name, name)
        activity?.let {
            editDeleteBottomSheet.show(it.supportFragmentManager, "EDIT_DELETE")
        }
    }

    override fun showEditOptions(id: String, name: String) {

        // A message whose name equals the photo string cannot be edited; a toast explains this
        // instead.
        if (name != getString(R.string.photo)) {
            val editDeleteBottomSheet =
                EditDetailsSheet(this, id, getString(R.string.edit), name)
            activity?.let {
                editDeleteBottomSheet.show(it.supportFragmentManager, "EDIT_DELETE")
            }
        } else {
            Toast.makeText(
                activity,
                getString(R.string.photo_can_t_be_edit),
                Toast.LENGTH_SHORT
            ).show()
        }
    }

    // The message sheet reports here: edit opens the text editor (its save comes back to onSaveClick), delete removes
    // the message; docId is the message's position in the list.
    private var editedPosition = ""
    override fun editOrDeleteAction(isEdit: Boolean, docId: String, name: String) {
        // Stored before branching so that a later onSaveClick edits this message. A second call
        // before saving overwrites it.
        editedPosition = docId
        if (isEdit) showEditOptions(docId, name) else onDeleteMessage(docId)
    }

    /**
     * Wraps the text under the "name" key that onEditMessage reads, then calls done so the caller
     * can finish.
     */
    override fun onSaveClick(text: String, done: () -> Unit) {
        onEditMessage(editedPosition, hashMapOf("name" to text))
        done()
    }

    /**
     * imgSend sends the trimmed text. Input made only of spaces trims to empty and shows a toast
     * instead of sending.
     */
    override fun onClick(clickedView: View) {
        when (clickedView.id) {
            R.id.imgSend -> {
                val message =
                    binding.iconImage.secondView.text.toString().trim()
                if (message.length == 0) {
                    Toast.makeText(
                        activity,
                        getString(R.string.please_enter_some_msg),
                        Toast.LENGTH_SHORT
                    ).show()
                } else {
                    chatId?.let {
                        if (isPostChat) {
                            chatViewModel.sendTextMessagePost(
                                message,
                                it, senderId, senderName
                            )
                        } else {
                            chatViewModel.sendTextMessage(
                                message,
                                it, senderId, senderName, isGroup, otherUserId, otherUserType
                            )
                        }
                    }
                }
            }

            R.id.imgImage -> {
                // canSendProposal decides between the option sheet and opening the image picker
                // directly.
                if (findTeacherViewModel.canSendProposal) {
                    activity?.let {
                        val chatOptionSheet = ChatOptionSheet(this)
                        chatOptionSheet.show(
                            it.supportFragmentManager,
                            "modalSheet"
                        )
                    }
                } else {
                    resultLauncher.launch(Intent(Intent.ACTION_PICK).apply {
                        type = "image/*"
                    })
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // canSendProposal lives in an activity-scoped view model, so it is reset here and is not
        // carried over into the next chat.
        findTeacherViewModel.canSendProposal = false

    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The window is switched back to pan mode when the view goes; onResume sets resize mode
        // while the chat is shown.
        activity?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
    }

    override fun onResume() {
        super.onResume()
        // Resize mode shrinks the layout so the input and the list stay above the keyboard.
        activity?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Hides the host's action bar because the chat layout draws its own header; this requires
        // the host to be MainActivity.
        activity?.let {
            (it as MainActivity).supportActionBar?.hide()
        }
    }
}

// Typed views of chat_main_layout's includes, which StatCardBinding holds as Object.
private val Any.description get() = (this as app.binding.QuestionItemBinding2).description as android.widget.TextView
/**
 * Each of these casts the receiver to the named binding type, so using one on any other object
 * throws ClassCastException.
 */
private val Any.imageView get() = (this as app.binding.QuestionItemBinding2).imageView
private val Any.titleView get() = (this as app.binding.QuestionItemBinding2).titleView as android.widget.ImageView
private val Any.contentLayout get() = (this as app.binding.QuestionItemBinding2).contentLayout
private val Any.firstView get() = (this as app.binding.ScreenBinding).firstView
private val Any.secondView get() = (this as app.binding.ScreenBinding).secondView as android.widget.EditText
private val Any.thirdView get() = (this as app.binding.ScreenBinding).thirdView
private val Any.groupView get() = (this as app.binding.ScreenBinding).groupView as androidx.recyclerview.widget.RecyclerView
/**
 * Builds a new EmptyChatView wrapper on every access; no wrapper is cached.
 */
private val Any.fifthView get() = EmptyChatView((this as app.binding.ScreenBinding).fifthView as app.binding.VideoItemBinding)
/**
 * Gives typed access to the empty-state include: its root, a Lottie animation view and a text
 * view.
 */
private class EmptyChatView(b: app.binding.VideoItemBinding) {
    val root = b.root
    val imageView = b.imageView as com.airbnb.lottie.LottieAnimationView
    val textView = b.textView as android.widget.TextView
}
