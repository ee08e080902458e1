/*
 * Turns the Retrofit reply to an AI content request into exactly one call of either the success or
 * the failure callback, after first clearing the view model's loading flag. For type "test", the
 * view model parses the body into questions, which are saved in shared preferences under a
 * timestamp key. That timestamp is then passed on as the test name.
 */
package app.callbacks3

import android.app.Application
import android.util.Log
import com.midavel.theteachingapp.utils.SharedPreferenceHelper
import com.midavel.theteachingapp.viewmodels.BaseMiscViewModel
import app.config.LocalTestSaved
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class AiContentCallback(
    private val model: BaseMiscViewModel,
    private val type: String,
    private val onSuccess: (String, String?, String) -> Unit,
    private val onFailure: () -> Unit
) : Callback<Any> {

    override fun onFailure(call: Call<Any>, t: Throwable) {
        Log.d("AIContent getting", "onfailure: $t")
        model.isLoading.value = false
        onFailure()
    }

    override fun onResponse(call: Call<Any>, response: Response<Any>) {
        model.isLoading.value = false
        if (response.isSuccessful) {
            try {
                // The body is read as an untyped map. A null body with type "test" makes the !!
                // throw, and the catch turns that into onFailure.
                val bodyMap = response.body() as Map<String, Any>?
                var testName = ""
                if (type == "test") {
                    // A generated test is stored locally under its creation timestamp
                    val testInstruction = model.parseQuestions(bodyMap!!)
                    // The key has one-second resolution on a 12-hour clock with an AM/PM marker,
                    // so it carries seconds and AM or PM.
                    val sdf = SimpleDateFormat("dd-MMMM-yyyy hh:mm:ss a", Locale.getDefault())
                    val currentDateAndTime = sdf.format(Date())
                    val localTestSaved = LocalTestSaved(currentDateAndTime, "Type Test")
                    SharedPreferenceHelper.saveTest(model.getApplication<Application>(), currentDateAndTime, localTestSaved, testInstruction, model.getCurrentClassroomId())
                    testName = currentDateAndTime
                }
                val topicId = bodyMap?.get("topicId") as? String
                bodyMap?.get("message")?.let { if (it is String) {
                    val message = it
                } }
                var url: String? = null
                // Only a String URL counts; a URL of any other type is treated as absent.
                bodyMap?.get("URL")?.let { if (it is String) url = it }

                // A test succeeds even without a URL and gets an empty string. For example, type
                // "test" with no URL gives onSuccess("", topicId, timestamp), while any other type
                // without a URL fails.
                if (url != null || type == "test") {
                    onSuccess(url ?: "", topicId, testName)
                } else {
                    onFailure()
                }
            } catch (e: Exception) {
                Log.d("AIContent getting", "Exception: $e")
                model.isLoading.value = false
                onFailure()
            }
        } else {
            onFailure()
        }
    }
}
