/*
 * Handles a long press on a message row. Only a message whose messageSenderID matches the
 * adapter's currentUserId, compared case-sensitively, is passed to editActions. Text messages
 * report their text and other messages their type. The press is consumed either way.
 */
package app.chat

import android.view.View
import com.midavel.theteachingapp.dapp.ui.chatModule.firebase.model.MessageModel

class MessageLongClickListener(val adapter: MessageAdapter,
                               val position: Int
) : View.OnLongClickListener {

    override fun onLongClick(v : View?): Boolean {
        val uid = adapter.currentUserId
        val messages = adapter.messages
        if (uid.equals(messages.get(position).messageSenderID, false)) {
            val messageId: String? = (if(messages[position].messageType=="text") (messages.get(position) as MessageModel.TextMessageModel).text else
                messages[position].messageType)
            adapter.editActions.onMessageLongPressed(position.toString(),messageId)
        }
        return true
    }
}
