/*
 * Shows chat messages in a list with four layouts, picked by messageType ("text" or "photo") and
 * whether the sender ID equals currentUserId. getItemViewType picks the view-type id,
 * onCreateViewHolder inflates the matching binding into a holder, and onBindViewHolder casts the
 * message to the model that holder expects.
 */
package app.chat

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import editing.EditActions

import com.midavel.learningapp.databinding.LayoutReceiverPhotoBinding
import com.midavel.learningapp.databinding.LayoutSenderPhotoBinding
import com.midavel.learningapp.databinding.LayoutTextReceiverBinding
import com.midavel.learningapp.databinding.LayoutTextSenderBinding
import com.midavel.theteachingapp.dapp.ui.chatModule.firebase.model.MessageModel
import com.google.firebase.storage.FirebaseStorage
import com.google.firebase.storage.StorageReference

class MessageAdapter(
    private val imageClickListener: (MessageModel.MediaMessageModel) -> Unit,
   
    val editActions: EditActions
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * One root reference, shared by every photo holder this adapter binds.
     */
    private val storageReference: StorageReference = FirebaseStorage.getInstance().reference

    /**
     * Indexed by adapter position; nothing here calls a notify method when it is replaced.
     */
    var messages: List<MessageModel> = emptyList()

    /**
     * While null, only messages whose sender ID is also null get the sent layouts.
     */
    var currentUserId: String? = null

    // Own messages use the "sent" layouts, everyone else's the "received" ones.
    override fun getItemViewType(position: Int): Int = when (messages[position].messageType) {
        "text" -> if (messages[position].messageSenderID == currentUserId) {
            SENT_TEXT_MESSAGE
        } else {
            RECEIVED_TEXT_MESSAGE
        }
        "photo" -> if (messages[position].messageSenderID == currentUserId) {
            SENT_PHOTO_MESSAGE
        } else {
            // A "photo" message whose sender ID differs from currentUserId returns 3 here; any
            // other messageType throws.
            RECEIVED_PHOTO_MESSAGE
        }

        else -> throw Exception()
    }


    /**
     * The casts rely on getItemViewType: text types build Section and Item holders, photo types
     * build Footer and Header holders, so a message whose class disagrees with its messageType
     * fails with ClassCastException.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as BindingViewHolder)
        when(holder) {
            is BindingViewHolder.SectionViewHolder-> {

                holder.bind(messages[position] as MessageModel.TextMessageModel)
            }

            is BindingViewHolder.ItemViewHolder -> {
                 
                holder.binds(messages[position] as MessageModel.TextMessageModel)
            }

            is BindingViewHolder.HeaderViewHolder -> holder.bind(
                messages[position] as MessageModel.MediaMessageModel,
                imageClickListener, storageReference
            )
          

            is BindingViewHolder.FooterViewHolder -> {

                
                // Only the sent-photo holder also receives editActions.
                holder.bind(
                    messages[position] as MessageModel.MediaMessageModel,
                    imageClickListener, storageReference, editActions
                )
            }

        }
        // Set on every bind because holders are recycled, so the listener carries this item's
        // current position.
        holder.itemView.setOnLongClickListener(MessageLongClickListener(this, position))
    }



    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder = when (viewType) {

        SENT_TEXT_MESSAGE -> BindingViewHolder.SectionViewHolder(

            LayoutTextSenderBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )


       
        RECEIVED_TEXT_MESSAGE -> BindingViewHolder.ItemViewHolder(
            LayoutTextReceiverBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            ),
           
        )

        SENT_PHOTO_MESSAGE -> BindingViewHolder.FooterViewHolder(
            LayoutSenderPhotoBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )
       
    

        RECEIVED_PHOTO_MESSAGE -> BindingViewHolder.HeaderViewHolder(
            LayoutReceiverPhotoBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )
        

        else -> throw Exception()
    }

    override fun getItemCount(): Int = messages.size

    /**
     * Returned by getItemViewType and matched in onCreateViewHolder, so each id must stay
     * distinct.
     */
    companion object {

        const val SENT_TEXT_MESSAGE = 0
        const val RECEIVED_TEXT_MESSAGE = 1
        const val SENT_PHOTO_MESSAGE = 2
        const val RECEIVED_PHOTO_MESSAGE = 3

    }
}
