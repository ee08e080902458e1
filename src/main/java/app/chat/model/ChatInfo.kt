/*
 * Holds the metadata of one teacher and student chat stored as a Firestore document: the post,
 * device and app details plus a summary of the last message. Every property has a default, so
 * Firestore can create it with the no-argument constructor and set fields by name.
 */
package app.chat.model

import com.midavel.theteachingapp.dapp.ui.chatModule.firebase.model.MessageModel
import com.google.firebase.firestore.DocumentId
import com.google.firebase.firestore.ServerTimestamp
import java.util.Date

class ChatInfo {
    var countryCode: String? = null
    var postName: String? = null
    var postID: String? = null
    /**
     * Firestore writes the server time here when the object is saved while this is still null.
     */
    @ServerTimestamp
    var timestamp: Date? = null
    var appVersion: String? = null
    /**
     * Stays 0 when the document has no such field, unlike the nullable lastMessageDate below.
     */
    var lastMessageDateLong: Long = 0
    var lastMessageDate: Long? = null
    var teacherID: String? = null
    var teacherName: String? = null
    var teacherProfilePic: String? = null
    var studentID: String? = null
    var studentName: String? = null
    var studentProfilePic: String? = null
    var deviceID: String? = null
    var appLanguage: String? = null

    /*
    * Implementation for chat messaging
    * */

    @DocumentId // This will automatically map document ID
    val documentId: String = ""  // ✅ Document ID

    var messages: List<MessageModel> = listOf()
    var lastMessageID: String = ""
    var lastMessageType: String = "text"
    var lastMessageText: String = ""
    var lastMessageSenderName: String = ""
    var lastMessageSenderID: String = ""
    var platform: String = "Android"

}
