/*
 * Represents a chat document read from Firestore, with member IDs, messages and a last-message
 * summary, as one subtype of ChatModelBase.
 */
package app.chat.model

import com.midavel.theteachingapp.dapp.ui.chatModule.firebase.model.MessageModel
import com.google.firebase.firestore.DocumentId
import com.google.firebase.firestore.Exclude

data class ChatModel(
    @DocumentId // This will automatically map document ID
    val documentId: String = "",  // ✅ Document ID

    var members: List<String> = listOf(),
    var messages: List<MessageModel> = listOf(),

    var lastMessageDate: Long = 0L,
    var lastMessageID: String = "",
    var lastMessageType: String = "text",
    var lastMessageText: String ="",

    @Exclude
    var isChatHaveNewMessage: Boolean = false,

    @Exclude
    var id: String = "",
    @Exclude
    var userName: String = "",

    var isGroup : Boolean = false
): ChatModelBase()
