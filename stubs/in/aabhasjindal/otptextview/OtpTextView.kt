// Stands in for OtpTextView (OTP entry boxes, JitPack, not served): one number field of 4 digits; the listener hears each change and the complete code.
package `in`.aabhasjindal.otptextview

import android.content.Context
import android.text.InputFilter
import android.text.InputType
import android.util.AttributeSet
import android.widget.EditText
import android.widget.FrameLayout
import androidx.core.widget.doAfterTextChanged

class OtpTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {
    private val input = EditText(context).apply {
        inputType = InputType.TYPE_CLASS_NUMBER
        // The length is always 4 whatever the layout says, whereas the real view takes it from its
        // layout attributes.
        filters = arrayOf(InputFilter.LengthFilter(LENGTH))
    }
    var otpListener: OTPListener? = null

    init {
        addView(input, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        input.doAfterTextChanged { text ->
            otpListener?.onInteractionListener()
            if (text?.length == LENGTH) otpListener?.onOTPComplete(text.toString())
        }
    }

    val otp: String get() = input.text.toString()

    fun setOTP(otp: CharSequence) = input.setText(otp)

    private companion object {
        const val LENGTH = 4
    }
}

interface OTPListener {
    fun onInteractionListener() {}
    fun onOTPComplete(otp: String)
}
