/*
 * Holds one chat entry's name, image, last message text and type, chat ID, group flag and three
 * forms of time.
 */
package app.chat.model2

import java.util.Date

data class ChatFragmentModel(
    var name: String? = null,
    var image: String? = null,
    var lastMsgText: String? = null,
    var lastMsgType: String? = null,
    var time: String? = null,
    var chatID: String? = null,
    var isGroupChat: Boolean = false,
    var timeInNumber: Long = 0,
    var timestamp: Date? = null
    )
