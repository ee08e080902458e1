// Stands in for Play services' Credentials API phone-number hint picker (sign-in service, not here): no picker exists, so asking for one fails with ApiException and the user types the number.
package com.google.android.gms.auth.api.credentials

import android.app.PendingIntent
import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.common.api.Status

object Credentials {
    @JvmStatic
    fun getClient(context: Context, options: CredentialsOptions) = CredentialsClient()
}

class CredentialsClient {
    fun getHintPickerIntent(request: HintRequest): PendingIntent = throw ApiException(Status(CommonStatusCodes.API_NOT_CONNECTED))
}

class CredentialsOptions private constructor() {
    class Builder {
        fun forceEnableSaveDialog() = this
        fun build() = CredentialsOptions()
    }
}

class CredentialPickerConfig private constructor() {
    class Builder {
        fun setShowCancelButton(show: Boolean) = this
        fun build() = CredentialPickerConfig()
    }
}

class HintRequest private constructor() {
    class Builder {
        fun setHintPickerConfig(config: CredentialPickerConfig) = this
        fun setPhoneNumberIdentifierSupported(supported: Boolean) = this
        fun build() = HintRequest()
    }
}

/** A picked credential; [id] is the phone number. */
class Credential(val id: String) : Parcelable {
    override fun describeContents() = 0
    override fun writeToParcel(out: Parcel, flags: Int) = out.writeString(id)

    companion object {
        const val EXTRA_KEY = "com.google.android.gms.credentials.Credential"

        @JvmField
        val CREATOR = object : Parcelable.Creator<Credential> {
            override fun createFromParcel(p: Parcel) = Credential(p.readString().orEmpty())
            override fun newArray(size: Int) = arrayOfNulls<Credential>(size)
        }
    }
}
