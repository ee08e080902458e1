/*
 * Shows the same short "Some Error Occurred" toast in the given context for any failure, whatever
 * kind value was passed in.
 */
package app.callbacks3

import android.content.Context
import android.widget.Toast
import com.google.android.gms.tasks.OnFailureListener

class ErrorToastListener(private val context: Context, private val kind: Int) : OnFailureListener {

    override fun onFailure(e: java.lang.Exception) {
        when (kind) {
            0 -> Toast.makeText(context, "Some Error Occurred", Toast.LENGTH_SHORT).show()
            else -> Toast.makeText(context, "Some Error Occurred", Toast.LENGTH_SHORT).show()
        }
    }
}
