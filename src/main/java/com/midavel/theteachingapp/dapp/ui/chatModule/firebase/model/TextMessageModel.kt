/*
 * Holds one chat text message: sender ID, a type that defaults to "text", the body text, a send
 * time as a Long and a sender name, all defaulted so it can be built with no arguments.
 */
package com.midavel.theteachingapp.dapp.ui.chatModule.firebase.model

import android.os.Parcel
import android.os.Parcelable

class TextMessageModel {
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

        override fun writeToParcel(p0: Parcel, flags: Int) {
            TODO("Not yet implemented")
        }
    }
}
