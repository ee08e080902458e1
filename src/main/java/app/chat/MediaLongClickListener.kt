/*
 * Forwards a long press on a media message to the edit actions, passing the holder's position as a
 * string and the message type, and consumes the event by returning true.
 */
package app.chat

import android.view.View

import editing.EditActions

import com.midavel.theteachingapp.dapp.ui.chatModule.firebase.model.MessageModel

class MediaLongClickListener(
    private val editActions: EditActions, 

    
    private val holder: BindingViewHolder.FooterViewHolder,
    private val message: MessageModel.MediaMessageModel

) : View.OnLongClickListener {

    override fun onLongClick(view: View?): Boolean {
        editActions.onMessageLongPress(
            holder.position.toString(), message.messageType) 
        return true
    }

}
