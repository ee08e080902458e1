/*
 * Groups chat and sender IDs and names, group and post flags, a post ID, and the other user's ID,
 * AppUser type and picture.
 */
package app.chat.model2

import com.midavel.theteachingapp.utils.enums.AppUser

data class ChattingFragmentDetails(
    var chatId: String? = null,
    var chatName: String? = null,
    var senderId: String? = null,
    var senderName: String? = null,
    var isGroup: Boolean = false,
    var postChat: Boolean = false,
    var otherUserId: String? = null,
    var postID: String? = null,
    var otherUserType: AppUser? = null,
    var profilePic: String? = null
)
