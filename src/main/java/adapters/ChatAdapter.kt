/*
 * Shows one row per chat, picking the other party's details by appUser. A teacher sees the
 * student's name and picture, and any other user sees the teacher's. Tapping a row passes its
 * ChatInfo to listener.handleItem. Pictures load through Glide from children of the Firebase
 * Storage root reference, which the adapter creates once.
 */
package adapters

import com.bumptech.glide.Glide

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.binding.ChatAdapterItemBinding
import app.callbacks.ItemCallback
import app.chat.model.ChatInfo
import app.helpers.AppUtils
import com.midavel.theteachingapp.utils.enums.AppUser
import com.google.firebase.storage.FirebaseStorage
import java.text.DateFormat

class ChatAdapter(
    val context: FragmentActivity,
    val postChatList: List<ChatInfo>,
    val listener: ItemCallback,
    val appUser: AppUser
) : RecyclerView.Adapter<ChatAdapter.ChatViewHolder>() {

    val storage = FirebaseStorage.getInstance().reference

    class ChatViewHolder(val binding: ChatAdapterItemBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ChatViewHolder {
        val binding = ChatAdapterItemBinding
            .inflate(LayoutInflater.from(context), parent)
        return ChatViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ChatViewHolder, position: Int) {
        val appUser = appUser
        val chatInfo = postChatList[position]
        holder.binding.run {
            postName.isVisible = true

            holder.itemView.setOnClickListener {
                listener.handleItem(chatInfo)
            }

            // A random colour is picked on every bind, so an icon's tint can change when its row
            // is rebound after scrolling.
            imageView.backgroundTintList = context.resources
                .getColorStateList(
                    AppUtils.randomProfileIconColor()
                )

            // Profile picture of the other party, or the first letter of their name
            try {

                // Any exception in this block, such as substring on an empty name, is printed, and
                // the rest of the row is still bound.
                if (appUser == AppUser.IS_TEACHER) {

                    val url = chatInfo.studentProfilePic

                    if (url != null) {
                        val ref = storage.child(url)
                        Glide.with(context).load(ref)
                            .into(imageView as ImageView)
                    } else {
                        (imageText as TextView).text = chatInfo.studentName?.run {
                            substring(0, 1)
                        }
                    }


                } else {
                    val url = chatInfo.teacherProfilePic
                    if (url != null) {
                        val ref = storage.child(url)
                        Glide.with(context).load(ref)
                            .into(imageView as ImageView)
                    } else {
                        (imageText as TextView).text = chatInfo.teacherName?.run {
                            substring(0, 1)
                        }
                    }

                }
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }

            if (appUser == AppUser.IS_TEACHER) {
                name.text = chatInfo.studentName
            } else {
                name.text = chatInfo.teacherName
            }

            // A message with null or empty text shows its lastMessageType instead.
            if (chatInfo.lastMessageText.isNullOrEmpty()) {
                lastMessage.text = chatInfo.lastMessageType
            } else {
                lastMessage.text = chatInfo.lastMessageText
            }

            (postName as TextView).text = chatInfo.postName

            // The date is converted to a Long and formatted as milliseconds in the default
            // locale's date style. A null date leaves the time text as the recycled row had it.
            chatInfo.lastMessageDate?.run {
                time.text = DateFormat.getDateInstance().format(
                    this.toLong()
                )
            }
        }
    }

    override fun getItemCount() = postChatList.size
}
