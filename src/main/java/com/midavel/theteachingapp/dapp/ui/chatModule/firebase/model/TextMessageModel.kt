package com.midavel.theteachingapp.dapp.ui.chatModule.firebase.model

import android.os.Parcel
import android.os.Parcelable

import kotlinx.parcelize.Parceler
import kotlinx.parcelize.Parcelize

class TextMessageModel {
    /**
     * Every property has a default, so Kotlin also generates a no-argument constructor; type
     * starts as "text" and dateSent as 0 until set.
     */
    @Parcelize
    data class TextMessageData(
            var senderID: String = "",
            var type: String = "text",
            var text: String = "",
            var dateSent: Long = 0,
            var senderName: String = ""
    ): Parcelable {
        override fun describeContents(): Int {
            TODO("Not yet implemented")
        }

        companion object : Parceler<TextMessageData> {
            override fun create(parcel: Parcel): TextMessageData {
                TODO()
            }

            override fun TextMessageData.write(p0: Parcel, flags: Int) {
                TODO("Not yet implemented")
            }
        }
    }
}
