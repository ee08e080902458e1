/*
 * Text and media variants pass the type and sender name to the sealed base, whose id, sender id
 * and date are set after construction and start as empty strings or zero.
 */
package com.midavel.theteachingapp.dapp.ui.chatModule.firebase.model

/** One chat message as shown in the chat screen; [messageType] is "text" or "photo". */
sealed class MessageModel(val messageType: String, val messageSenderName: String) {
    var messageId: String = ""
    var messageSenderID: String = ""
    var date: Long = 0

    class TextMessageModel(
        val senderID: String, type: String, val text: String, val dateSent: Long, senderName: String
    ) : MessageModel(type, senderName)

    class MediaMessageModel(
        val senderID: String, type: String, val fileUrl: String, val dateSent: Long, senderName: String,
        val thumbFileName: String = ""
    ) : MessageModel(type, senderName)
}
