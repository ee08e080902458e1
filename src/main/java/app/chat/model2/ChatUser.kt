/*
 * Chat participant with id, name, url and group, student and teacher flags.
 */
package app.chat.model2

data class ChatUser(
    var id: String? = null,
    var name: String? = null,
    var url: String? = null,
    var isGroup: Boolean = false,
    var isStudent: Boolean = false,
    var isTeacher: Boolean = false,
)
