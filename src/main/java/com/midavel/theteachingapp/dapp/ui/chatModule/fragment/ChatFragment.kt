/*
 * Builds the chat list of the current classroom for a teacher or a student, and opens a
 * conversation when a row is tapped. onCreateView starts a fetch of students or teachers through
 * baseHomeViewModel. The two LiveData observers react to the results and call generateChatList,
 * which rebuilds chatList and then asks chatViewModel for the latest messages, with getChats as
 * the callback. getChats merges those messages into chatList by chat id, sorts the rows by recency
 * and installs a ChatListAdapter that reports taps to onChatSelected. chatList is the shared
 * state, so it must be complete before getChats runs.
 */
package com.midavel.theteachingapp.dapp.ui.chatModule.fragment

import androidx.recyclerview.widget.RecyclerView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import adapters.AppUtils
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import app.chat.ChatListAdapter
import com.midavel.learningapp.R
import com.midavel.theteachingapp.MainActivity
import com.midavel.theteachingapp.dapp.ui.chatModule.firebase.ChatViewModel
import app.chat.model.ChatModel
import app.chat.model.NetworkResult
import app.chat.model2.ChatFragmentModel
import app.chat.model2.ChatUser
import app.chat.model2.ChattingFragmentDetails
import com.midavel.theteachingapp.utils.MiscHelperKotlin
import com.midavel.theteachingapp.utils.enums.AppUser
import com.midavel.theteachingapp.utils.enums.ScreenName
import com.midavel.theteachingapp.viewmodels.BaseHomeViewModel
import com.midavel.theteachingapp.viewmodels.MainViewModel
import com.google.firebase.analytics.FirebaseAnalytics
import app.listeners.MiscHelpers
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.launch
import app.binding.FeeDashboardWebBinding
import listeners.ChatActionHandler
import app.model3.UserProfile

// Generates List of classroom Students and Teachers
class ChatFragment : Fragment() , ChatActionHandler{

    /**
     * Scoped to the grandparent fragment, so this view model and chatViewModel are shared with
     * other fragments under that same ancestor. requireParentFragment throws if either level of
     * nesting is missing.
     */
    private val baseHomeViewModel: BaseHomeViewModel by viewModels(
        ownerProducer = { requireParentFragment().requireParentFragment() }
    )
    private val chatViewModel: ChatViewModel by viewModels(
        ownerProducer = { requireParentFragment().requireParentFragment() }
    )
    /**
     * Set in onCreateView and dereferenced with !! throughout, so every use assumes the view has
     * been created.
     */
    private var binding: FeeDashboardWebBinding?=null
    private val mainViewModel : MainViewModel by activityViewModels()
    /**
     * Rows to display, in insertion order: the group entry first, then the one-to-one chats.
     * generateChatList replaces this list and getChats reads it, so its contents decide which rows
     * appear.
     */
    private var chatList = ArrayList<ChatUser>()
    /**
     * Assigned only when the options menu is inflated, which onCreateView enables for teachers
     * only.
     */
    private lateinit var actionEndItem : MenuItem

    companion object{
        const val DEFAULT_INDEX = 0
    }

    /**
     * The group row uses the classroom id as its chat id, so getChats matches it against the
     * message document with that id.
     */
    fun addGroupChatEntry(){
        val users = ChatUser(mainViewModel.currentClassroom?.id,
            mainViewModel.currentClassroom?.name + " Group",
            "",
            isGroup = true,
            isStudent = false,
            isTeacher = false
            )
        chatList.add(users)
    }

    /**
     * Adds one row per entry in baseHomeViewModel.teachers. A null list adds nothing.
     */
    fun addClassroomChats(){
        baseHomeViewModel.teachers?.forEach { teacher->
            var chatID : String?=null
            if(mainViewModel.loadAppUser() == AppUser.IS_STUDENT){
                chatID = MiscHelpers.concat(mainViewModel.student?.id,teacher.id)
            }else{
                val student1  = teacher
                val student2 = mainViewModel.teacher
                // Between two teachers, the id with the earlier timestamp goes first, so both
                // teachers build the same chat id whichever of them is viewing. teacher.timestamp
                // must be non-null, or !! throws.
                chatID = if(student1.timestamp!! < student2?.timestamp)
                    MiscHelpers.concat(teacher.id,student2?.id)
                else MiscHelpers.concat(student2?.id,teacher.id)
            }
            val chatUser = ChatUser(chatID, teacher.name, teacher.profileUrl, false, false, true)
            chatList.add(chatUser)
        }
    }


    /**
     * Rebuilds chatList from scratch, so repeated observer calls don't duplicate rows. For a user
     * who is neither a teacher nor a student the list stays empty, but chats are still requested.
     */
    fun generateChatList(){
        chatList = ArrayList()
        if(mainViewModel.loadAppUser() == AppUser.IS_TEACHER){
            addGroupChatEntry()
            // Each pending entry is cast to UserProfile, and any other type throws
            // ClassCastException. The chat id passes the student id before the teacher id.
            baseHomeViewModel.pendingList?.forEach {student ->
                student as UserProfile
                val chatID = MiscHelpers.concat(student.id,mainViewModel.teacher?.id)
                val chatUser = ChatUser(chatID, student.name, student.profileUrl, false, false, true)
                chatList.add(chatUser)
            }
            addClassroomChats()

        }else if(mainViewModel.loadAppUser() == AppUser.IS_STUDENT) {
            addGroupChatEntry()
            addClassroomChats()
        }
        // Launched only after the list is complete, because getChats walks chatList when the
        // callback arrives. The coroutine belongs to the fragment's lifecycleScope.
        lifecycleScope.launch { chatViewModel.getChatsForTheUser(::getChats) }

    }

    /**
     * Called only after setHasOptionsMenu(true), which happens for teachers. The item is kept so
     * onOptionsItemSelected can swap its icon.
     */
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.text_to_speech_menu,menu)
        actionEndItem = menu.findItem(R.id.text_to_speech)
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        binding = FeeDashboardWebBinding.bind(inflater.inflate(R.layout.chat_fragment_layout,container,false))
        activity?.let {
            (it as MainActivity).firebaseAnalytics.logEvent(
                FirebaseAnalytics.Event.SCREEN_VIEW,
                AppUtils.createBundle(FirebaseAnalytics.Param.SCREEN_NAME, ScreenName.CHAT_SCREEN.toString()))
        }
        binding!!.toolbarAlt.toolbarAlt.title = "Chat"
        // Set before any path can reach generateChatList, so chatViewModel already holds the
        // classroom id when chats are requested.
        chatViewModel.currentClassroomID = mainViewModel.currentClassroom?.id
        (activity as AppCompatActivity?)?.setSupportActionBar(binding!!.toolbarAlt.toolbarAlt)
        (activity as AppCompatActivity?)?.supportActionBar?.setDisplayHomeAsUpEnabled(true)
        if(mainViewModel.loadAppUser() == AppUser.IS_TEACHER)setHasOptionsMenu(true)
        // Observers are attached before the fetches below. LiveData also delivers a value it
        // already holds, so a result left from earlier can start the chain as soon as the view is
        // active.
        baseHomeViewModel.studentListResponse.observe(viewLifecycleOwner,classroomObserver)
        baseHomeViewModel.teacherListResponse.observe(viewLifecycleOwner, refreshObserver)

        // A teacher whose classroom has an empty studentIds list skips the student fetch and
        // builds the list at once. A null studentIds list is not equal to 0, so students are still
        // fetched. Students only need teachers, and refreshObserver handles that result.
        if(mainViewModel.loadAppUser() == AppUser.IS_TEACHER ){
            if(mainViewModel.currentClassroom?.studentIds?.size == 0){
                generateChatList()
            }else baseHomeViewModel.fetchStudents(mainViewModel.getCurrentClassroomId())

        }else if(mainViewModel.loadAppUser() == AppUser.IS_STUDENT)
            baseHomeViewModel.fetchTeachers(mainViewModel.getCurrentClassroomId(), null, false)

        return binding!!.root

    }

    /**
     * Stops the shared MainActivity speech engine so narration started here doesn't outlive the
     * fragment. Any exception is only printed.
     */
    override fun onDestroy() {
        super.onDestroy()
        try {
            if (MainActivity.textToSpeech?.isSpeaking == true) {
                MainActivity.textToSpeech?.stop()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Toggles narration. While speaking, it restores the sound icon and stops. Otherwise it shows
     * the pause icon and speaks a greeting with the user's name, followed by the chat help text.
     * Returns true for this item and passes other items to the superclass.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return if (item.itemId == R.id.text_to_speech) {
            activity?.let { context ->
                if (MainActivity.textToSpeech?.isSpeaking == true) {
                    actionEndItem.icon = ContextCompat.getDrawable(context, R.drawable.icon_sound)
                    try {
                        if (MainActivity.textToSpeech?.isSpeaking == true) {
                            MainActivity.textToSpeech?.stop()
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                } else {
                    actionEndItem.icon = ContextCompat.getDrawable(context, R.drawable.icon_pause_sound)
                    MiscHelperKotlin.speakText(context, getString(R.string.hello) + " " + mainViewModel.getCurrentUserName(), null)
                    MiscHelperKotlin.speakAloud(context, getString(R.string.chat_speak_text))
                }
            }
            true
        } else {
            super.onOptionsItemSelected(item)
        }
    }


    //Get the list of last sent message by the users
    private fun getChats(networkResult: NetworkResult) {
        // The progress layout is hidden for every result, but only a Success builds rows, so any
        // other result leaves the list empty.
        binding!!.progressLayout.visibility = View.GONE
        if (networkResult is NetworkResult.Success<*>) {
            activity?.let { context ->
                val data = (networkResult.data as ArrayList<ChatModel>)
                // Shows only hour and minute in the device's time zone, so a message sent at 14:05
                // on an earlier day also reads 14:05.
                val sdf = SimpleDateFormat("HH:mm", Locale.getDefault())
                sdf.timeZone = Calendar.getInstance().timeZone
                val chatModelList = ArrayList<ChatFragmentModel>()

                // Indexes the messages by documentId for lookup per row. A later duplicate id
                // replaces an earlier one.
                val chatData: MutableMap<String?, ChatModel> = mutableMapOf()
                for (item in data) { chatData[item.documentId] = item }
                // Rows follow chatList, so a message whose id matches no row is ignored. A row
                // without a message keeps a blank type and time and a timestamp of 0.
                chatList.forEach { user ->
                    var messageText : String? = null
                    var chatType : String? = ""
                    var chatTimeStamp = ""
                    var timeStampInMillis : Long = 0

                    if (chatData.containsKey(user.id)) {
                        chatData[user.id]?.let { data->
                            messageText = data.lastMessageText
                            chatType = data.lastMessageType
                            chatTimeStamp = sdf.format(Date(data.lastMessageDate))
                            timeStampInMillis = data.lastMessageDate
                        }
                    }

                    // Falls back to the start-a-conversation prompt both when no message exists
                    // and when the matched message has null text.
                    val shownText = messageText ?: context.getString(R.string.start_a_conversation)

                    chatModelList.add(
                        ChatFragmentModel(
                            user.name,
                            user.url,
                            shownText,
                            chatType,
                            chatTimeStamp,
                            user.id,
                            user.isGroup,
                            timeStampInMillis
                        )
                    )
                }

                // Newest first by the millisecond timestamp: times 5000, 0 and 1000 come out as
                // 5000, 1000, 0. The sort is stable, so rows without messages stay at the bottom
                // in chatList order.
                val sorted = chatModelList.sortedByDescending { it.timeInNumber } as MutableList<ChatFragmentModel>
                val adapter = ChatListAdapter(context, sorted, this)
                (binding!!.animationView as RecyclerView).adapter = adapter
            }
        }
    }

    /**
     * Builds the details with the current user as sender and the opposite role as otherUserType.
     * Any user who isn't a student takes the teacher branch.
     */
    override fun onChatSelected(chat: ChatFragmentModel) {
        var senderName : String?=null
        var currentUserId : String?=null
        val details = if(mainViewModel.loadAppUser() == AppUser.IS_STUDENT){
            currentUserId = mainViewModel.student?.id
            senderName = mainViewModel.student?.name
            // otherUserId is the chat id with every occurrence of the current user's id removed,
            // so it depends on the chat id containing that id. A null chat id or a null user id
            // gives null.
            ChattingFragmentDetails(
                chatId = chat.chatID,
                chatName = chat.name,
                senderId = currentUserId,
                senderName = senderName,
                isGroup = chat.isGroupChat,
                otherUserId = chat.chatID?.let { currentUserId?.let { it1 ->
                    it.replace(it1, "")
                } }, otherUserType = AppUser.IS_TEACHER
            )


        }else{
            currentUserId = mainViewModel.teacher?.id
            senderName = mainViewModel.teacher?.name
            ChattingFragmentDetails(
                chatId = chat.chatID,
                chatName = chat.name,
                senderId = currentUserId,
                senderName = senderName,
                isGroup = chat.isGroupChat,
                otherUserId = chat.chatID?.let { currentUserId?.let { it1 ->
                    it.replace(it1, "")
                } }, otherUserType = AppUser.IS_STUDENT
            )
        }

        // The details travel through the activity-scoped mainViewModel, and the navigation bundle
        // is empty.
        mainViewModel.pricingPlan = details
        val args = Bundle()
        findNavController().navigate(R.id.action_chatFragment_to_chattingFragment,args)

    }

    //Generates the name and Profiles of the students If current user is a teacher
    private val classroomObserver = Observer<Boolean?> {
        // Null is ignored. True means the students have loaded: with exactly one teacher id in the
        // classroom no teacher fetch is needed; otherwise teachers are fetched and refreshObserver
        // builds the list. False only hides the progress layout, so no rows appear.
        it?.let {
            if(it){
                if(mainViewModel.currentClassroom?.teacherIds?.size == 1){
                    generateChatList()
                }else{
                    baseHomeViewModel.fetchTeachers(mainViewModel.getCurrentClassroomId(),mainViewModel.teacher?.id, false)
                }
            }else{
                binding!!.progressLayout.visibility = View.GONE
            }
        }
    }

    //Get data when teacher are fetched from the db
    private val refreshObserver = Observer<Boolean?>{
        // Builds the list only on true. False or null leaves the current list and the progress
        // layout as they are.
        it?.let {
            if(it){
                generateChatList()
            }
        }
    }

}
