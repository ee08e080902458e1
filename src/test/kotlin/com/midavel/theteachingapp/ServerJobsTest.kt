/*
 * Tests the jobs in which the app calls an HTTP server through Retrofit: linking a bank account
 * and creating a payment order at Razorpay's REST API, and asking the AI content server for
 * content. serve installs a dispatcher that builds each reply from the request, or 404 when
 * nothing matches, and then starts the server. Only after that can server.url() be written into
 * Keys/Android, which is where the app reads its base URLs. The server answers on OkHttp threads
 * while the app continues on the main looper, so idleUntil polls both until a visible outcome
 * appears. Afterwards each test reads the recorded request back with takeRequest and checks what
 * Firestore stored.
 */
package com.midavel.theteachingapp

import android.net.Uri
import android.view.View
import android.webkit.WebView
import android.widget.AutoCompleteTextView
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import com.google.android.material.textfield.TextInputLayout
import com.google.firebase.storage.FirebaseStorage
import com.midavel.learningapp.R
import com.midavel.theteachingapp.dapp.ui.studymaterial.fragment.ComposeBottomSheetFragment
import com.midavel.theteachingapp.dapp.ui.studymaterial.fragment.StudyMaterialFragment
import com.midavel.theteachingapp.utils.SharedPreferenceHelper
import com.razorpay.Checkout
import java.io.File
import okhttp3.Credentials
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/**
 * Jobs that end at an HTTP server the app calls through Retrofit (the Razorpay REST API, the AI content server), each
 * from MainActivity. The servers' base URLs come from the settings (Keys/Android), so each test points them at a
 * local MockWebServer that answers as the server does, from what the request carries.
 */
@RunWith(RobolectricTestRunner::class)
class ServerJobsTest {
    private fun str(id: Int) = context.getString(id)
    /**
     * JUnit creates a fresh instance for each test, so every test gets its own server, and
     * stopServer shuts it down.
     */
    private val server = MockWebServer()

    @Before
    fun setUp() = forgetViewModelFactory()

    @After
    fun stopServer() = server.shutdown()

    /** Serves [answer]'s reply to each request (404 when it has none) and starts the server. */
    private fun serve(answer: (RecordedRequest) -> MockResponse?) {
        // The dispatcher is set before start(), so even the first request sees it.
        server.dispatcher = object : Dispatcher() {
            // A request with the wrong method or path gets a 404 instead of a made-up success, so
            // a call the app sent to the wrong place fails the test.
            override fun dispatch(request: RecordedRequest) = answer(request) ?: MockResponse().setResponseCode(404)
        }
        // The port is bound only here, so server.url() must not be called before serve.
        server.start()
    }

    /**
     * The JSON content type and the 200 default let the app's converter parse the body as a normal
     * answer. Error tests pass their own code.
     */
    private fun reply(body: JSONObject, code: Int = 200) =
        MockResponse().setResponseCode(code).setHeader("Content-Type", "application/json").setBody(body.toString())

    /** The request's JSON body (read from a copy, so the recorded request keeps it). */
    private fun RecordedRequest.json() = JSONObject(body.clone().readUtf8())

    /**
     * Seeds the classroom 1234567890 owned by teacher1 and a teacher whose current classroom it
     * is, with an Indian country code.
     */
    private fun teacher(room: Map<String, Any?> = emptyMap()) {
        signIn("teacher1")
        // Adding room lets a test add fields, and on a duplicate key the value in room wins over
        // the default.
        doc("Classrooms/1234567890").set(mapOf("id" to "1234567890", "name" to "Maths", "teacherId" to "teacher1",
            "teacherIds" to listOf("teacher1")) + room)
        doc("Teachers/teacher1").set(mapOf("id" to "teacher1", "name" to "Ravi", "purposeID" to 1, "classroomIds" to listOf("1234567890"),
            "currentClassroomID" to "1234567890", "selectedLanguage" to "en", "countryCode" to "in"))
    }

    /**
     * Takes the most recently listed added fragment of type T, and throws NoSuchElementException
     * when there is none.
     */
    private inline fun <reified T : Fragment> shown(activity: MainActivity): T =
        allFragments(activity.supportFragmentManager).filterIsInstance<T>().last { it.isAdded }

    /** The fee screens' own nav host (inside BasePaymentFragment). */
    private fun paymentHost(activity: MainActivity): NavHostFragment =
        allFragments(activity.supportFragmentManager).filterIsInstance<NavHostFragment>().single { it.id == R.id.payment_host }

    /** Runs the main looper until [done]: the server answers on OkHttp's threads, the app goes on on the main thread. */
    private fun idleUntil(done: () -> Boolean) {
        // A 10-second deadline with a 20 ms sleep between rounds, so roughly 500 polls at most.
        val end = System.currentTimeMillis() + 10_000
        // done() is checked before sleeping, so an outcome that is already there costs no wait.
        while (!done() && System.currentTimeMillis() < end) { Thread.sleep(20); idle() }
        // done() is asked once more after the loop. On a timeout the message reports the last
        // dialog, the last toast and the request count, which shows how far the flow got.
        assertTrue("timed out: dialog ${latestDialogMessage()}, toast ${ShadowToast.getTextOfLatestToast()}, requests ${server.requestCount}", done())
    }

    /** Takes an option of the shown create chooser through its page's JS bridge ("onOption1Clicked": AI). */
    private fun chooseAi(activity: MainActivity) {
        // Used only as an assertion that the chooser is shown. It throws if it is not.
        shown<ComposeBottomSheetFragment>(activity)
        // The bottom sheet's WebView lives in its own window rather than under the activity's
        // decor view, so every root view is read by reflection from WindowManagerGlobal's private
        // mViews list.
        val global = Class.forName("android.view.WindowManagerGlobal")
        val roots = global.getDeclaredField("mViews").apply { isAccessible = true }.get(global.getMethod("getInstance").invoke(null)) as List<*>
        // last() takes the WebView found last across the roots, that is, in the most recently
        // added window.
        val page = roots.flatMap { views(it as View) }.filterIsInstance<WebView>().last()
        // This page registers its bridge as lowercase "android", unlike the purpose pages, which
        // use "Android".
        val bridge = shadowOf(page).getJavascriptInterface("android")
        bridge.javaClass.getMethod("onOption1Clicked").invoke(bridge)
        settle()
    }

    /** Answers the questionnaire's one question and sends it to the AI server. */
    private fun answerQuestionnaire(activity: MainActivity) {
        // The questionnaire is a destination of the misc nav graph, and its answer "A" followed by
        // Next is what sends the request.
        assertEquals(R.id.questionAiFragment, miscDestination(activity))
        composeTap(activity.window.decorView, "A")
        composeTap(activity.window.decorView, "Next")
    }

    /**
     * single throws when no WebView, or more than one, is visible.
     */
    private fun shownWebView(activity: MainActivity): WebView =
        views(activity.window.decorView).filterIsInstance<WebView>().single { it.isShown }

    /** The AI content server: makes the content named by the request's type and answers where it put it. */
    private fun aiServer(urlOf: (JSONObject) -> String) {
        // Only a POST to /aiGenerateContent is answered. The reply's URL comes from urlOf applied
        // to the request body, so each test decides where the content "is".
        serve { request ->
            if (request.method != "POST" || request.path != "/aiGenerateContent") null
            else reply(JSONObject().put("URL", urlOf(request.json())).put("message", "created"))
        }
        // Points the app's AI base URL at the local server. This only works after serve has
        // started it.
        doc("Keys/Android").update(mapOf("aiContentUrl" to server.url("/").toString()))
    }

    /** Razorpay's keys and REST URL (as settings give them), then the teacher fills the bank account form and saves. */
    private fun submitBankAccount(): View {
        // Both the REST URL and the key pair come from Firestore settings. The key pair becomes
        // the request's Basic auth.
        doc("Keys/Android").update(mapOf("razorpayApiUrl" to server.url("/").toString()))
        doc("RazorPayInfo/Second_Live").update(mapOf("username" to "rzp_key", "password" to "rzp_secret"))
        // The classroom gets a fee of 500, so the fee feature has a fee to set an account up for.
        teacher(mapOf("fees" to 500))
        val activity = start()
        openFeature(activity, "Fee")
        tap(paymentHost(activity).requireView().findViewById(R.id.setup_button))
        // The form is the current primary fragment inside the payment host's own child fragment
        // manager, not the activity's.
        val form = paymentHost(activity).childFragmentManager.primaryNavigationFragment!!.requireView()
        // Throws when the layout has no editText.
        fun fill(id: Int, text: String) = form.findViewById<TextInputLayout>(id).editText!!.setText(text)
        fill(R.id.email_input, "ravi@example.com")
        fill(R.id.institute_input, "Ravi Classes")
        fill(R.id.account_holder_name, "Ravi Kumar")
        fill(R.id.account_number, "1234567890")
        // The confirmation repeats the account number exactly.
        fill(R.id.confirm_account_number, "1234567890")
        fill(R.id.ifsc_input, "SBIN0000001")
        (form.findViewById<TextInputLayout>(R.id.account_type).editText as AutoCompleteTextView).setText(str(R.string.saving), false)
        tap(form.findViewById(R.id.save))
        // Returned so that a caller can check the form's state once the server has answered.
        return form
    }

    @Test
    fun teacherLinksABankAccountAtRazorpayAndItIsStored() {
        // Razorpay's REST API: a linked account made from the request, as its accounts API answers.
        serve { request ->
            if (request.method != "POST" || request.path != "/v1/beta/accounts") null
            else request.json().let { sent ->
                reply(JSONObject().put("id", "acc_R1").put("entity", "account").put("name", sent.get("name")).put("email", sent.get("email"))
                    .put("tnc_accepted", sent.get("tnc_accepted")).put("live", false).put("managed", true))
            }
        }
        submitBankAccount()

        // Waits for the success dialog, which only appears after the reply has been parsed and
        // stored.
        idleUntil { latestDialogMessage() == str(R.string.successfully_setup) }
        // Only one request is expected, so the first one recorded is the account creation.
        val request = server.takeRequest()
        // The key and secret from RazorPayInfo/Second_Live are sent as HTTP Basic credentials.
        assertEquals(Credentials.basic("rzp_key", "rzp_secret"), request.getHeader("Authorization"))
        val sent = request.json()
        assertEquals("Ravi", sent.getString("name"))
        // The form's institute field goes into account_details.business_name, while the account
        // name comes from the teacher's profile.
        assertEquals("Ravi Classes", sent.getJSONObject("account_details").getString("business_name"))
        val bank = sent.getJSONObject("bank_account")
        assertEquals("Ravi Kumar", bank.getString("beneficiary_name"))
        assertEquals("1234567890", bank.getString("account_number"))
        assertEquals("SBIN0000001", bank.getString("ifsc_code"))
        // The account is stored under the id Razorpay returned (acc_R1), not under an id made up
        // by the app.
        val account = doc("LinkedAccount/acc_R1").get().result
        assertEquals("teacher1", account.getString("teacherId"))
        assertEquals("ravi@example.com", account.getString("email"))
        assertEquals("Ravi Classes", account.getString("businessName"))
    }

    @Test
    fun anAccountRazorpayRefusesIsNotStoredAndTheFormCanBeSentAgain() {
        // Razorpay's REST API refuses the account, with its error body.
        serve { reply(JSONObject().put("error", JSONObject().put("code", "BAD_REQUEST_ERROR").put("description", "The ifsc code is invalid")), 400) }
        // The server answers every request with a 400 error body, whatever its path.
        val form = submitBankAccount()

        // The refusal shows up as the general error toast.
        idleUntil { ShadowToast.getTextOfLatestToast() == str(R.string.some_error_ocuurs) }
        // The save button is still on screen, so the teacher can send the form again.
        assertTrue(form.findViewById<View>(R.id.save).isShown)
        // Nothing was written to LinkedAccount for the refused account.
        assertTrue(db.collection("LinkedAccount").get().result.isEmpty)
    }

    @Test
    fun studentPaysTheClassroomFeeAndThePaymentIsRecorded() {
        // Razorpay's REST API: an order for the amount and currency asked.
        serve { request ->
            if (request.method != "POST" || request.path != "/v1/orders") null
            else request.json().let { sent ->
                JSONObject().put("id", "order_R1").put("entity", "order").put("amount", sent.get("amount"))
                    .put("currency", sent.get("currency")).put("status", "created").let { reply(it) }
            }
        }
        // Sets the REST URL and a 10 percent commission that the app takes from the transfer to
        // the teacher.
        doc("Keys/Android").update(mapOf("razorpayApiUrl" to server.url("/").toString(), "normalCommissionPercent" to 10))
        signIn("student1")
        doc("Classrooms/room1").set(mapOf("id" to "room1", "name" to "Maths", "teacherIds" to listOf("teacher1"),
            "studentIds" to listOf("student1"), "fees" to 500))
        doc("Students/student1").set(mapOf("id" to "student1", "name" to "Asha", "classroomIds" to listOf("room1"),
            "currentClassroomID" to "room1", "selectedLanguage" to "en", "countryCode" to "in"))
        // The teacher's linked account, which is where the order's transfer should go.
        doc("LinkedAccount/acc_1").set(mapOf("linkedAccountId" to "acc_1", "teacherId" to "teacher1"))
        val activity = start()
        openFeature(activity, "Fee")

        // The next Checkout payment succeeds with this payment id and signature.
        Checkout.succeedNextPayment("pay_1", "sig_1")
        tap(paymentHost(activity).requireView().findViewById(R.id.pay_button))
        idleUntil { latestDialogMessage() == str(R.string.payment_successful) }

        val sent = server.takeRequest().json()
        // A fee of 500 is sent in minor units: 500 × 100 = 50000.
        assertEquals(50000, sent.getInt("amount"))
        assertEquals("INR", sent.getString("currency"))
        val transfer = sent.getJSONArray("transfers").getJSONObject(0)
        assertEquals("acc_1", transfer.getString("account"))
        // A 10 percent commission of 50000 is 5000, which leaves 45000 to transfer to acc_1.
        assertEquals(45000, transfer.getInt("amount"))
        val order = doc("OrderRazorPay/order_R1").get().result
        assertEquals("student1", order.getString("studentId"))
        // toString is used so the check passes whether the status is stored as a string or as an
        // enum name.
        assertEquals("SUCCESS", order.get("paymentStatus").toString())
        assertEquals("pay_1", order.getString("paymentId"))
        assertEquals("sig_1", order.getString("signature"))
        // A successful, recorded payment leaves no pending order in the preferences.
        assertFalse(SharedPreferenceHelper.isPendingOrder(activity))
    }

    @Test
    fun teacherHasTheAiMakeAnAssignmentAndSeesIt() {
        // The URL echoes the request's type. For "assignment" it becomes /content/assignment.html
        // on the same server.
        aiServer { sent -> server.url("/content/${sent.getString("type")}.html").toString() }
        teacher(mapOf("studentIds" to listOf("student1")))
        val activity = start()
        openFeature(activity, "Assignment")
        tap(activity.findViewById(R.id.create_new))
        chooseAi(activity)
        // The AI questionnaire has to be on screen, with its sample question among the Compose
        // semantics nodes.
        assertTrue(composeNodes(activity.window.decorView).any { node ->
            node.config.getOrNull(SemanticsProperties.Text)?.any { it.text == "Sample assignment question" } == true })
        answerQuestionnaire(activity)

        // The AI result screen opens only after the server's answer has arrived.
        idleUntil { miscDestination(activity) == R.id.webViewForAi }
        val sent = server.takeRequest().json()
        assertEquals("assignment", sent.getString("type"))
        assertEquals("teacher1", sent.getString("userID"))
        assertEquals("1234567890", sent.getString("currentClassroomId"))
        assertEquals(str(R.string.material_created_successfully), ShadowToast.getTextOfLatestToast())
        // An assignment's URL is loaded into the WebView exactly as the server returned it.
        assertEquals(server.url("/content/assignment.html").toString(), shadowOf(shownWebView(activity)).lastLoadedUrl)
    }

    @Test
    fun teacherHasTheAiMakeStudyMaterialAndItShowsInTheWebView() {
        // The page the AI server writes to Storage, and answers with its path.
        val path = "Classroom/1234567890/study_material/ai/t1.html"
        // The page is written to the cache directory and uploaded to Storage at path. The idle
        // lets the upload finish before the app asks for it.
        val page = File(context.cacheDir, "t1.html").apply { writeText("<html><body>Algebra notes</body></html>") }
        FirebaseStorage.getInstance().reference.child(path).putFile(Uri.fromFile(page))
        idle()
        // The answer is built from the request's classroom and topic ids. For 1234567890 and t1 it
        // gives exactly path, the object uploaded above.
        aiServer { sent -> "Classroom/${sent.getString("currentClassroomId")}/study_material/ai/${sent.getString("topicId")}.html" }
        teacher()
        doc("Classrooms/1234567890/StudyMaterialTopic/t1").set(mapOf("id" to "t1", "name" to "Algebra"))
        val activity = start()
        openFeature(activity, "Study Material")
        // Opens the Algebra topic so that the new material is created inside it.
        tap(withText(activity.window.decorView, "Algebra"))
        tap(shown<StudyMaterialFragment>(activity).requireView().findViewById(R.id.create_new))
        chooseAi(activity)
        answerQuestionnaire(activity)

        idleUntil { miscDestination(activity) == R.id.webViewForAi }
        // The extra idle lets the app's download-URL lookup for the Storage path complete.
        idle()
        assertEquals(str(R.string.material_created_successfully), ShadowToast.getTextOfLatestToast())
        // Study material comes back as a Storage path, so the app resolves it to a download URL
        // and loads that, unlike the assignment's URL.
        val url = FirebaseStorage.getInstance().reference.child(path).downloadUrl.result.toString()
        assertEquals(url, shadowOf(shownWebView(activity)).lastLoadedUrl)
    }
}
