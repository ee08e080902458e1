/*
 * Models a chat media message as a parcelable data class whose fields default to empty strings or
 * zero, allowing no-argument construction. writeToParcel delegates to a companion extension, and
 * the CREATOR reads through MediaMessageCreator into the companion create function.
 */
package com.midavel.theteachingapp.dapp.ui.chatModule.firebase.model

import android.os.Parcel
import android.os.Parcelable

class MediaMessageModel {
    data class MediaMessageData(
        var senderID: String = "",
        var type: String = "",
        var fileUrl: String = "",
        var dateSent: Long = 0,
        var senderName: String = ""
    ): Parcelable {
        override fun describeContents(): Int {
            TODO("Not yet implemented")
        }

        override fun writeToParcel(out: Parcel, flags: Int) {
            return write(
                dest = out,
                flags = flags
            )
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<MediaMessageData> = MediaMessageCreator()

            fun newArray(size: Int): Array<MediaMessageData?> =
                arrayOfNulls(size)

            fun create(parcel: Parcel): MediaMessageData {
                TODO()
            }

            fun MediaMessageData.write(
                dest: Parcel,
                flags: Int
            ) {
                TODO("Not yet implemented")
            }
        }

        class MediaMessageCreator : Parcelable.Creator<MediaMessageData> {
            override fun createFromParcel(parcel: Parcel) =
                MediaMessageData.create(parcel)

            /**
             * The slots start as nulls, and the caller fills each one.
             */
            override fun newArray(size: Int): Array<MediaMessageData?> =
                arrayOfNulls(size)
        }
    }
}
