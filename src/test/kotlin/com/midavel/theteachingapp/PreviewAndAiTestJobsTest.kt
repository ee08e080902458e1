package com.midavel.theteachingapp

import android.animation.ValueAnimator
import android.content.DialogInterface
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.util.Base64
import android.view.View
import android.widget.ImageView
import androidx.appcompat.app.AlertDialog
import app.test.FullScreenImageDialog
import com.github.chrisbanes.photoview.PhotoView
import com.google.firebase.storage.FirebaseStorage
import com.midavel.learningapp.R
import com.midavel.theteachingapp.dapp.ui.studymaterial.fragment.ComposeBottomSheetFragment
import com.midavel.theteachingapp.dapp.ui.test.fragments.TestFragment
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetSocketAddress
import java.util.Date
import java.util.concurrent.LinkedBlockingQueue
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/**
 * The full-screen preview of a test's question and solution images, and the AI questionnaire for a test, from
 * MainActivity: support page → back → "Yes" → home → "Tests".
 */
@RunWith(RobolectricTestRunner::class)
class PreviewAndAiTestJobsTest {

    @Before
    fun setUp() = forgetViewModelFactory()

    /** PNGs of 1×1 (the question's image) and 3×2 pixels (the solution's). */
    private val square = "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8DwHwAFBQIAX8jx0gAAAABJRU5ErkJggg=="
    private val wide = "iVBORw0KGgoAAAANSUhEUgAAAAMAAAACCAIAAAASFvFNAAAAEElEQVR4nGP4z8AAQQxwFgBB0gX7h/C5SAAAAABJRU5ErkJggg=="

    private fun putInStorage(path: String, png: String) {
        val temp = File(context.cacheDir, path.substringAfterLast('/')).apply { writeBytes(Base64.decode(png, 0)) }
        FirebaseStorage.getInstance().reference.child(path).putFile(Uri.fromFile(temp))
        idle()
    }

    /**
     * Taps [image]: the full-screen preview opens, its picture fills the dialog above the close button and shows the
     * stored image (known by its [shape]); the close button closes it.
     */
    private fun previewOf(activity: MainActivity, image: View, shape: String) {
        tap(image)
        val preview = shown<FullScreenImageDialog>(activity)
        val photo = preview.requireView().findViewById<PhotoView>(R.id.image_view)
        val close = preview.requireView().findViewById<ImageView>(R.id.back_press)
        waitFor { photo.drawable is BitmapDrawable }
        assertTrue(photo.height > preview.requireView().height / 2)
        // Glide scales the bitmap down to the view, so the shape tells which image it is.
        assertEquals(shape, (photo.drawable as BitmapDrawable).bitmap.let { if (it.width > it.height) "wide" else "square" })
        assertTrue(close.isShown && close.drawable != null)
        tap(close)
        assertTrue(preview.dialog == null)
    }

    @Test
    fun studentOpensAQuestionImageAndThenItsSolutionImageFullScreen() {
        classroomAs("student1")
        doc("Classrooms/$room/Test/t1").set(
            mapOf("name" to "Geometry", "description" to "Chapter 2", "time" to 30L, "timestamp" to Date(1_000L),
                "teacherID" to "teacher1", "noOfQuestions" to 1, "studentDetails" to listOf<Any>())
        )
        doc("Classrooms/$room/Test/t1/Question/q1").set(
            mapOf("question" to "Which shape?", "questionType" to "MCQ", "content" to listOf("Square", "Circle"), "answer" to "a",
                "questionNumber" to 1, "questionImageName" to "shape.png", "solutionImageName" to "shape-solved.png")
        )
        putInStorage("Classroom/$room/test/images/shape.png", square)
        putInStorage("Classroom/$room/test/images/shape-solved.png", wide)
        val controller = startController()
        val activity = controller.get()
        openFeature(activity, "Tests")
        // Animations off (a device setting), so the test's 30-minute progress bar does not run the clock out.
        ValueAnimator::class.java.getMethod("setDurationScale", Float::class.javaPrimitiveType).invoke(null, 0f)
        tap(withText(activity.window.decorView, "Geometry"))
        val test = shown<TestFragment>(activity).binding!!
        previewOf(activity, views(test.viewPager).first { it.id == R.id.question_image && it.isShown }, "square")

        tap(test.toolbarView.submitButton)
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
        assertEquals(R.id.resultFragment, destination(activity))
        tap(activity.findViewById(R.id.container))
        val solutions = shown<TestFragment>(activity).binding!!
        val solutionImage = views(solutions.viewPager).first { it.id == R.id.solution_image && it.isShown }
        previewOf(activity, solutionImage, "wide")

        // The phone turned with the preview open: the preview closes.
        tap(solutionImage)
        shown<FullScreenImageDialog>(activity)
        rotateClosing<FullScreenImageDialog>(controller)
    }

    @Test
    fun teacherAnswersTheAiQuestionnaireForATestAndTheAnswersGoToTheAiServer() {
        // The AI content server (a remote service): here a local server at the URL the keys name, keeping each request.
        val requests = LinkedBlockingQueue<String>()
        val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
            createContext("/aiGenerateContent") { exchange ->
                requests.add(exchange.requestBody.readBytes().decodeToString())
                val answer = """{"status":true,"result":[]}""".toByteArray()
                exchange.sendResponseHeaders(200, answer.size.toLong())
                exchange.responseBody.use { it.write(answer) }
            }
            start()
        }
        try {
            classroomAs("teacher1")
            doc("Keys/Android").update(mapOf("aiContentUrl" to "http://127.0.0.1:${server.address.port}/"))
            val activity = start()
            openFeature(activity, "Tests")
            tap(activity.findViewById(R.id.create_test))
            shown<ComposeBottomSheetFragment>(activity)
            val page = windowRoots().flatMap { views(it) }.filterIsInstance<android.webkit.WebView>().single()
            val bridge = shadowOf(page).getJavascriptInterface("android")
            bridge.javaClass.getMethod("onOption1Clicked").invoke(bridge)
            settle()

            // The questionnaire (its questions come from the getAIQuestions callable) is the one for tests.
            assertEquals(R.id.questionAiFragment, miscDestination(activity))
            val screen = activity.window.decorView
            assertTrue(composeNodes(screen).any { it.hasText("Sample test question") })
            composeTap(screen, "B")
            composeTap(screen, "Next")

            var request: String? = null
            waitFor { request = requests.poll(); request != null }
            val body = JSONObject(request!!)
            assertEquals("test", body.getString("type"))
            assertEquals("teacher1", body.getString("userID"))
            assertEquals(room, body.getString("currentClassroomId"))
            // A test belongs to no study-material topic.
            assertEquals("", body.optString("topicId"))
            // The prompt: the answers, one {question key: answer} each (the stand-in keys its question "sample_<type>").
            val answer = JSONArray(body.getString("prompt")).getJSONObject(0)
            assertEquals("B", answer.getString("sample_test"))
        } finally {
            server.stop(0)
        }
    }
}
