/*
 * Reads and writes classroom chats and post comment threads in Firestore for an Android screen.
 * Classroom chats live under Classrooms/{classroom id}/chats/{chatId}, each with a messages
 * subcollection, and post threads live under PostChat/{chatId}/messages. The classroom id is read
 * once from shared preferences and cached, and every classroom path is built from it. Each send
 * adds a message document first, and only when that succeeds does it write last-message summary
 * fields onto the parent chat document. Each kind of live subscription keeps one registration, so
 * a new subscription replaces the old one and onCleared removes both.
 */
package com.midavel.theteachingapp.dapp.ui.chatModule.firebase

import android.app.Application
import android.os.Build
import android.util.Log
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.chat.model.ChatModel
import app.chat.model.NetworkResult
import com.midavel.theteachingapp.dapp.ui.chatModule.firebase.model.MediaMessageModel
import com.midavel.theteachingapp.dapp.ui.chatModule.firebase.model.MessageModel
import com.midavel.theteachingapp.dapp.ui.chatModule.firebase.model.TextMessageModel
import com.midavel.theteachingapp.utils.SharedPreferenceHelper
import com.midavel.theteachingapp.utils.enums.AppUser
import com.google.firebase.firestore.DocumentSnapshot
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.ListenerRegistration
import com.google.firebase.firestore.Query
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.channels.trySendBlocking
import kotlinx.coroutines.flow.callbackFlow
import java.time.Instant
import java.util.ArrayList
import java.util.Calendar
import java.util.TimeZone

class ChatViewModel(application: Application) : AndroidViewModel(application) {

    /**
     * Every read and write here goes through this one Firestore instance.
     */
    internal val db: FirebaseFirestore = FirebaseFirestore.getInstance()
    /**
     * Only the two text-send methods post here: DataSending when the send starts and Success once
     * the message document is added.
     */
    private val _messageStatusLiveData = MutableLiveData<NetworkResult>()
    val messageStatusLiveData: LiveData<NetworkResult> = _messageStatusLiveData
    /**
     * Each holds at most one live registration, because the getter removes the previous one before
     * it assigns a new one.
     */
    private var chatsListener: ListenerRegistration? = null
    private var messagesListener: ListenerRegistration? = null

    /**
     * Removing both registrations stops snapshot callbacks from reaching callbacks of a ViewModel
     * that has been destroyed.
     */
    override fun onCleared() {
        super.onCleared()
        chatsListener?.remove()
        messagesListener?.remove()
    }


    /**
     * size is the caller's count of messages before the delete, and lastMessage is the message
     * that should become the chat summary, or null to leave the summary unchanged.
     */
    fun deleteMessage(
        messageId: String,
        lastMessage: MessageModel?,
        chatId: String,
        size: Int
    ) {
        val chatNode =
            db.collection("Classrooms").document(getCurrentClassroomId()).collection("chats")
                .document(chatId)
        val taskDelete = chatNode.collection("messages")
            .document(messageId)
            .delete()

        // Runs only after the message document is really gone, so a failed delete neither removes
        // the chat nor changes its summary.
        taskDelete.addOnSuccessListener {
            // Removing the only remaining message removes the whole chat
            if(size==1) {
                db.collection("Classrooms").document(getCurrentClassroomId()).collection("chats")
                    .document(chatId)
                    .delete()
                    .addOnFailureListener {

                    }
            }
            if (lastMessage != null) {
                updateLastMessage(chatId, lastMessage)
            }
        }
            .addOnFailureListener {
            }

    }

    /**
     * The lastMessage flag tells whether the edited message is the one the chat summary currently
     * shows.
     */
    fun editMessage(
        messageId: String,
        newMessage: String,
        lastMessage: Boolean,
        chatId: String
    ) {
        val chatNode =
            db.collection("Classrooms").document(getCurrentClassroomId()).collection("chats")
                .document(chatId)
        val data = hashMapOf("text" to newMessage)
        // update changes only the text field, so the sender, type and date stay as they were.
        chatNode.collection("messages")
            .document(messageId)
            .update(data as Map<String, Any>)
            .addOnFailureListener {
            }

        // This summary write starts at once. It does not wait for the message update, so the two
        // writes succeed or fail on their own.
        if (lastMessage) {
            val data2 = hashMapOf("lastMessageText" to newMessage)
            chatNode.update(data2 as Map<String, Any>)
                .addOnFailureListener {
                }
        }


    }

    /**
     * On a listener error the snapshot is null, so the callback gets an empty Success list rather
     * than a failure. The registration is kept and replaced by the next call.
     */
    fun getChatsForTheUser(resultCallback: (NetworkResult) -> Unit) {
        chatsListener?.remove()
        // There is no filter or ordering, so every snapshot delivers the full chat list of the
        // current classroom and not just the changes.
        chatsListener = db.collection("Classrooms").document(getCurrentClassroomId()).collection("chats")
            .addSnapshotListener { snapshot, error ->
                val chatList = ArrayList<ChatModel>()
                if (snapshot != null) {
                    for (document in snapshot) {
                        // toObject fills ChatModel by matching Firestore field names to property
                        // names.
                        val chatModel = document.toObject(ChatModel::class.java)
                        chatList.add(chatModel)
                    }
                }
                resultCallback.invoke(NetworkResult.Success(chatList))
            }
    }

    /**
     * A cached classroom id. Because it is public, a caller can set it to use another classroom
     * without going through preferences.
     */
    var currentClassroomID: String?=null


    /**
     * Preferences are read only while the cache is null. If no classroom is stored, the cache
     * stays null, the next call reads again, and this call returns an empty string.
     */
    fun getCurrentClassroomId(): String {
        if(currentClassroomID==null){
            val classroomData= SharedPreferenceHelper.getCurrentClassroom(getApplication())
            currentClassroomID=classroomData?.id
        }
        return currentClassroomID.orEmpty()
    }

    /**
     * isPost picks the PostChat thread instead of the classroom chat. Each snapshot replaces the
     * whole list passed to the callback.
     */
    suspend fun getMessageList(chatID: String, isPost: Boolean, resultLiveData: (NetworkResult) -> Unit) {
        val messageRef = if (isPost) {
            db.collection("PostChat").document(chatID).collection("messages")
        } else {
            db.collection("Classrooms").document(getCurrentClassroomId()).collection("chats")
                .document(chatID).collection("messages")
        }

        // Only one message thread is watched at a time, so opening another chat detaches the
        // previous listener.
        messagesListener?.remove()
        messagesListener = messageRef.addSnapshotListener { snapshot, error ->
            val responseData: ArrayList<MessageModel> = arrayListOf()
            // On a listener error the snapshot is null, so the callback receives an empty Success
            // list.
            snapshot?.forEach {
                var message: MessageModel? = null
                val messageType = it.getString("type")
                // Only the types text and photo are turned into models. A document with any other
                // type, or none, is skipped, and missing fields default to empty strings or 0.
                if (messageType == "text") {
                    val senderIDText = it.getString("senderID") ?: ""
                    val messageTypeText = messageType
                    val messageText = it.getString("text") ?: ""
                    val dateSent = it.getLong("dateSent") ?: 0L
                    val senderName = it.getString("senderName") ?: ""
                    message = MessageModel.TextMessageModel(
                        senderIDText, messageTypeText, messageText, dateSent, senderName
                    )
                } else if (messageType == "photo") {
                    val senderIDText = it.getString("senderID") ?: ""
                    val messageTypeText = messageType
                    val mediaURLText = it.getString("fileUrl") ?: ""
                    val dateSent = it.getLong("dateSent") ?: 0L
                    val thumbText = it.getString("thumbnailUrl") ?: ""
                    val senderName = it.getString("senderName") ?: ""
                    message = MessageModel.MediaMessageModel(
                        senderIDText,
                        messageTypeText,
                        mediaURLText,
                        dateSent,
                        senderName,
                        thumbFileName = thumbText
                    )
                }

                // The base fields are set from the document id and the raw senderID and dateSent
                // values, using the same defaults as above.
                message?.let { messageModel ->
                    messageModel.messageId = it.id
                    messageModel.messageSenderID = it.getString("senderID") ?: ""
                    messageModel.date = it.getLong("dateSent") ?: 0L
                    responseData.add(messageModel)
                }
            }
            resultLiveData.invoke(NetworkResult.Success(responseData))
        }
    }

    /**
     * backendLocation is stored as the photo's location in the message, and otherUserId and
     * userType describe the other side of a one-to-one chat.
     */
    fun sendMediaMessageNew(
        backendLocation: String,
        chatId: String,
        senderId: String,
        senderName: String,
        isGroup: Boolean,
        otherUserId: String?,
        userType: AppUser?
    ) {
        val mediaMessageData: MediaMessageModel.MediaMessageData
        val chatNode =
            db.collection("Classrooms").document(getCurrentClassroomId()).collection("chats")
                .document(chatId)

        //get current time in milliseconds
        val dateMillis: Long = getTime()

        //creating a message object
        mediaMessageData = MediaMessageModel.MediaMessageData(
            senderId,
            "photo",
            backendLocation,
            dateMillis,
            senderName
        )

        chatNode.collection("messages")
            .add(mediaMessageData)
            .addOnCompleteListener { task ->
                if (!task.isSuccessful) return@addOnCompleteListener
                val messageID: String = task.result.id

                //updating last message for this chat
                val lastMessageData: MutableMap<String, Any?> =
                    object : HashMap<String, Any?>() {
                        init {
                            put("lastMessageDate", dateMillis)
                            put("lastMessageID", messageID)
                            put("lastMessageType", "photo")
                            put("lastMessageText", "Photo")
                        }
                    }
                val lastMessageData2: MutableMap<String, Any?> =
                    object : HashMap<String, Any?>() {
                        init {
                            put("isGroup", isGroup)
                            put("isNewChat", true)
                            put("otherUserID", otherUserId)
                            put("otherUserType", userType)
                        }
                    }
                // Merges the summary and the chat metadata into one map of eight fields.
                lastMessageData.putAll(lastMessageData2)
                // set without merge options creates the chat document on the first message and
                // replaces its whole contents afterwards, so any field not in this map is dropped.
                chatNode.set(lastMessageData)
            }
    }

    /**
     * Unlike the classroom variant, this writes no chat metadata, and it relies on the PostChat
     * document already existing.
     */
    fun sendMediaMessagePost(
        backendLocation: String,
        chatId: String,
        senderId: String,
        senderName: String
    ) {
        val mediaMessageData: MediaMessageModel.MediaMessageData
        val chatNode = db.collection("PostChat").document(chatId)

        //get current time in milliseconds
        val dateMillis: Long = getTime()

        //creating a message object
        mediaMessageData = MediaMessageModel.MediaMessageData(
            senderId,
            "photo",
            backendLocation,
            dateMillis,
            senderName
        )

        chatNode.collection("messages")
            .add(mediaMessageData)
            .addOnCompleteListener { task ->
                if (!task.isSuccessful) return@addOnCompleteListener
                val messageID: String = task.result.id

                //updating last message for this chat
                val lastMessageData: MutableMap<String, Any> =
                    object : HashMap<String, Any>() {
                        init {
                            put("lastMessageDate", dateMillis)
                            put("lastMessageID", messageID)
                            put("lastMessageType", "photo")
                            put("lastMessageText", "Photo")
                        }
                    }
                // update merges just these four fields into the post document and fails if that
                // document does not exist.
                chatNode.update(lastMessageData)
            }
    }
    /**
     * Observers first see DataSending, posted twice with equal data, and then Success.
     * LiveData.value must be set on the main thread, where Firestore delivers its listeners by
     * default.
     */
    fun sendTextMessage(
        text: String,
        chatId: String,
        senderId: String,
        senderName: String,
        isGroup: Boolean,
        otherUserId: String?,
        userType: AppUser?
    ) {
        val textMessageData: TextMessageModel.TextMessageData
        //get current time in milliseconds
        val dateMillis: Long = getTime()

        textMessageData = TextMessageModel.TextMessageData(
            senderId, "text", text,
            dateMillis, senderName
        )

        _messageStatusLiveData.value = NetworkResult.DataSending(textMessageData)

        val msgModel = TextMessageModel.TextMessageData(
            senderId, "text", text,
            dateMillis, senderName
        )

        _messageStatusLiveData.value = NetworkResult.DataSending(msgModel)

        //sending the message
        val chatNodeNew = db.collection("Classrooms").document(getCurrentClassroomId()).collection("chats")
            .document(chatId)

        chatNodeNew.collection("messages")
            .add(msgModel)
            .addOnCompleteListener{ task ->
                if (!task.isSuccessful) return@addOnCompleteListener
                // The generated id lets the summary point back at this exact message.
                val messageID2 = task.result.id

                //updating last message for this chat
                val lastMessageData: MutableMap<String, Any?> =
                    object : HashMap<String, Any?>() {
                        init {
                            put("lastMessageDate", dateMillis)
                            put("lastMessageID", messageID2)
                            put("lastMessageType", "text")
                            put("lastMessageText", text)
                            put("senderId", senderId)
                            put("senderName", senderName)
                        }
                    }

                val lastMessageData2: MutableMap<String, Any?> =
                    object : HashMap<String, Any?>() {
                        init {
                            put("isGroup", isGroup)
                            put("isNewChat", true)
                            put("otherUserID", otherUserId)
                            put("otherUserType", userType)
                        }
                    }

                lastMessageData.putAll(lastMessageData2)

                // Like the media path, set replaces the chat document, here with ten fields that
                // include the sender's id and name.
                chatNodeNew.set(lastMessageData)
                    .addOnSuccessListener {
                        Log.e("Here","success")
                    }
                    .addOnFailureListener { e ->
                        Log.e("Here","fail")
                    }

                // Success is posted right after the summary write starts, so it reports that the
                // message was added, not that the summary was saved.
                _messageStatusLiveData.value = NetworkResult.Success(textMessageData)
            }
    }

    /**
     * The post thread version: same status sequence, but the summary goes onto the PostChat
     * document with update.
     */
    fun sendTextMessagePost(
        text: String,
        chatId: String,
        senderId: String,
        senderName: String
    ) {
        val textMessageData: TextMessageModel.TextMessageData
        //get current time in milliseconds
        val dateMillis: Long = getTime()

        textMessageData = TextMessageModel.TextMessageData(
            senderId, "text", text,
            dateMillis, senderName
        )

        _messageStatusLiveData.value = NetworkResult.DataSending(textMessageData)

        val msgModel = TextMessageModel.TextMessageData(
            senderId, "text", text,
            dateMillis, senderName
        )

        _messageStatusLiveData.value = NetworkResult.DataSending(msgModel)

        //sending the message
        val chatNodeNew = db.collection("PostChat").document(chatId)

        chatNodeNew.collection("messages")
            .add(msgModel)
            .addOnCompleteListener { task->
                if (!task.isSuccessful) return@addOnCompleteListener

                //updating last message for this chat
                val lastMessageData: MutableMap<String, Any> =
                    object : HashMap<String, Any>() {
                        init {
                            put("lastMessageDate", dateMillis)
                            // The id of the message that was just added comes from the completed
                            // task.
                            put("lastMessageID", task.result.id)
                            put("lastMessageType", "text")
                            put("lastMessageText", text)
                            put("senderId", senderId)
                            put("senderName", senderName)
                        }
                    }

                // Update the last message in the 'post' node
                chatNodeNew.update(lastMessageData)
                    .addOnSuccessListener {
                        Log.e("Here","success")

                    }
                    .addOnFailureListener { e ->
                        Log.e("Here","fail")
                    }

                // Posted without waiting for the summary update, carrying the first of the two
                // data objects.
                _messageStatusLiveData.value = NetworkResult.Success(textMessageData)
            }
    }

    /**
     * Text messages give their text and all other messages give their type. For example, a photo
     * gives photo, whereas the send path writes Photo.
     */
    private fun getLastMessageText(messageInfo: MessageModel): String {
        return if (messageInfo is MessageModel.TextMessageModel) {
            messageInfo.text
        } else {
            messageInfo.messageType
        }
    }

    /**
     * Both branches return milliseconds since the Unix epoch. The time zone given to Calendar does
     * not change timeInMillis.
     */
    private fun getTime(): Long {
        val dateMillis: Long = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            Instant.now().toEpochMilli()
        } else {
            val cal: Calendar = Calendar.getInstance(TimeZone.getTimeZone("gmt"))
            cal.timeInMillis
        }
        return dateMillis
    }

    /**
     * Points the chat summary at an existing message after a delete. It does not set
     * lastMessageDate, so the date stays from the earlier last message.
     */
    fun updateLastMessage(chatID: String, messageInfo: MessageModel) {
        val updateData: MutableMap<String, Any?> =
            object : HashMap<String, Any?>() {
                init {
                    put("lastMessageID", messageInfo.messageId)
                    put("lastMessageType", messageInfo.messageType)
                    put("senderId", messageInfo.messageSenderID)
                    put("senderName", messageInfo.messageSenderName)
                    put(
                        "lastMessageText",
                        getLastMessageText(messageInfo)
                    )
                }
            }
        db.collection("Classrooms").document(getCurrentClassroomId()).collection("chats")
            .document(chatID)
            .update(updateData)
            .addOnFailureListener {
            }
    }

    /**
     * Turns a query listener into a cold Flow of document lists. An error closes the flow with
     * that exception, and a null value closes it normally.
     */
    private fun snapshotAsFlow(query: Query) = callbackFlow<List<DocumentSnapshot>> {

        val listener = query.addSnapshotListener { value, error ->
            error?.let {
                close(it)
            }
            value ?: close()
            // trySendBlocking waits for buffer space, so snapshots are not dropped while the
            // collector is slow.
            value?.let { trySendBlocking(it.documents) }
        }

        // When the collector cancels or the flow closes, the Firestore listener is detached.
        awaitClose {
            listener.remove()
        }
    }
}
