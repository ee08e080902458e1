/*
 * Builds one S3 TransferUtility from the first caller's context, then returns that cached instance
 * on later calls, whatever context they pass.
 */
package aws

import android.content.Context
import com.amazonaws.mobileconnectors.s3.transferutility.TransferUtility

/** Builds the app's S3 TransferUtility once and hands the same one out. */
object TransferUtilityProvider {
    private var transferUtility: TransferUtility? = null

    fun get(context: Context): TransferUtility =
        transferUtility ?: TransferUtility.builder().context(context).build().also { transferUtility = it }
}
