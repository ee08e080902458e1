/*
 * Single required callback that passes the tapped ChatFragmentModel to the implementer.
 */
package listeners

import app.chat.model2.ChatFragmentModel

/** Opens the chat tapped in the chat list. */
interface ChatActionHandler {
    fun onChatSelected(chat: ChatFragmentModel)
}
