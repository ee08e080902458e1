/*
 * Shows a list of ChatFragmentModel entries in a RecyclerView, one ChatAdapterItemBinding row per
 * chat. Each bind fills the initial, name, last-message preview and time, and installs an
 * AdapterClickListener of type 0 that hands the chat to the listener passed in. The list is read
 * directly by index and size, so changes to it need the adapter's notify calls to keep the rows in
 * step.
 */
package app.chat

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.chat.model2.ChatFragmentModel
import app.helpers.AppUtils
import app.binding.ChatAdapterItemBinding
import listeners.ChatActionHandler
import com.midavel.theteachingapp.dapp.ui.chatModule.fragment.ChatFragment

class ChatListAdapter(context: FragmentActivity, val chatFragmentModelList: List<ChatFragmentModel>, listener: ChatFragment) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    val context: Context
    /**
     * A ChatFragment is passed in but is stored as ChatActionHandler, and AdapterClickListener
     * calls onChatSelected on it.
     */
    val listener: ChatActionHandler

    init {
        this.context = context
        this.listener  = listener
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val layout = ChatAdapterItemBinding.inflate(LayoutInflater.from(context), parent)
        return ChatViewHolder(layout)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val chatViewHolder = holder as ChatViewHolder
        val chat = chatFragmentModelList[position]


        // A new listener is set on every bind, so a recycled row reports the chat now bound to it
        // rather than an earlier one.
        chatViewHolder.itemView.setOnClickListener(AdapterClickListener(0,this,chatViewHolder,chat))
        val binding = chatViewHolder.binding
        val imageText = binding.imageText
        val name = binding.name
        val imageView = binding.imageView
        val lastMessage = binding.lastMessage
        val time = binding.time
        val postName = binding.postName

        postName.visibility = View.GONE

        // The colour resource is picked at random on each bind, so a chat's avatar tint can change
        // whenever its row is rebound.
        imageView.backgroundTintList = context.resources.getColorStateList(AppUtils.randomProfileIconColor())
        // substring(0, 1) throws on an empty name, which is caught and logged, leaving the
        // recycled view's old initial. A null name gives null and clears the text.
        try {
            (imageText as TextView).text = chat.name?.substring(0, 1)
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
        name.text = chat.name
        // For example, a last message with empty or null text shows its lastMsgType string
        // instead.
        if(!chat.lastMsgText.isNullOrEmpty()) {
            lastMessage.text = chat.lastMsgText
        } else{
            lastMessage.text = chat.lastMsgType
        }
        time.text = chat.time
    }

    override fun getItemCount(): Int {
        return chatFragmentModelList.size
    }

    class ChatViewHolder(val binding: ChatAdapterItemBinding) : RecyclerView.ViewHolder(binding.root) {

    }
}
