package com.midavel.theteachingapp

import android.app.Activity
import android.app.KeyguardManager
import android.content.ContentProvider
import android.content.ContentUris
import android.content.ContentValues
import android.content.DialogInterface
import android.content.Intent
import android.database.Cursor
import android.database.MatrixCursor
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.Uri
import android.os.Looper
import android.provider.MediaStore
import android.provider.OpenableColumns
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.Navigation
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import aws.TransferUtilityProvider
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.FirebaseFirestore
import com.midavel.learningapp.R
import com.midavel.theteachingapp.utils.SharedPreferenceHelper
import java.io.File
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowNetworkCapabilities

/**
 * AndroidX keeps the first Application it is given in a static factory (AndroidViewModelFactory.sInstance), so in one
 * test JVM a later test's AndroidViewModels would get an earlier test's Application. Each test that starts the app
 * forgets it first, and the S3 TransferUtility that the app builds once (with that Application's files dir) too.
 */
fun forgetViewModelFactory() {
    ViewModelProvider.AndroidViewModelFactory::class.java.getDeclaredField("sInstance").apply { isAccessible = true }.set(null, null)
    TransferUtilityProvider::class.java.getDeclaredField("transferUtility").apply { isAccessible = true }.set(TransferUtilityProvider, null)
    // A new process has no conference joined and no incoming-call screen showing; an earlier test's may never close.
    JitsiActivity.isConferenceJoined = false
    LockScreenActivity.isShowing = false
    // Nor a speech engine (the field is static; an earlier test's activity may have shut its engine down).
    MainActivity.textToSpeech = null
}

val db get() = FirebaseFirestore.getInstance()
val context get() = RuntimeEnvironment.getApplication()
val prefs get() = SharedPreferenceHelper.getPreferences(context)

fun idle() = shadowOf(Looper.getMainLooper()).idle()

/** A device that is online: the active network reaches the internet. */
fun goOnline() {
    val connectivity = context.getSystemService(ConnectivityManager::class.java)
    val capabilities = ShadowNetworkCapabilities.newInstance()
    shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
    shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, capabilities)
}

/** The classroom the tests seed (teacher1's current one). */
val room = "1234567890"

fun signIn(uid: String) {
    val auth = FirebaseAuth.getInstance()
    auth.signInWithCustomToken(auth.createCustomToken(uid))
}

/** Another user's phone: the app's stored session and settings are gone; the stand-in backends keep their data. */
fun onAnotherPhone() {
    prefs.edit().clear().commit()
    forgetViewModelFactory()
}

fun doc(path: String) = db.collection(path.substringBeforeLast('/')).document(path.substringAfterLast('/'))

fun field(path: String, name: String): Any? = doc(path).get().result.get(name)

fun room(id: String, teacher: String) =
    db.collection("Classrooms").document(id).set(
        mapOf("id" to id, "name" to "Class $id", "subjectName" to "Maths", "teacherId" to teacher, "teacherIds" to listOf(teacher))
    )

/** teacher1 (Ravi) with the one classroom "Maths" ([room]), current; [extra] adds profile fields. */
fun mathsTeacher(extra: Map<String, Any?> = emptyMap()) {
    signIn("teacher1")
    doc("Classrooms/$room").set(mapOf("id" to room, "name" to "Maths", "teacherId" to "teacher1", "teacherIds" to listOf("teacher1")))
    doc("Teachers/teacher1").set(
        mapOf("id" to "teacher1", "name" to "Ravi", "purposeID" to 1, "classroomIds" to listOf(room),
            "currentClassroomID" to room, "selectedLanguage" to "en") + extra
    )
}

/** A teacher (purposeID set) whose classrooms are [rooms]; the first is current; [extra] adds profile fields. */
fun teacher(vararg rooms: String, extra: Map<String, Any?> = emptyMap()) {
    signIn("teacher1")
    rooms.forEach { room(it, "teacher1") }
    db.collection("Teachers").document("teacher1").set(
        mapOf("id" to "teacher1", "name" to "Ravi", "purposeID" to 1, "classroomIds" to rooms.toList(),
            "currentClassroomID" to rooms[0], "selectedLanguage" to "en") + extra
    )
}

/** The classroom with teacher1 (Ravi) and student1 (Asha); [uid] is the one signed in. */
fun classroomAs(uid: String) {
    signIn(uid)
    doc("Classrooms/$room").set(
        mapOf("id" to room, "name" to "Maths", "teacherId" to "teacher1", "teacherIds" to listOf("teacher1"),
            "studentIds" to listOf("student1"))
    )
    doc("Teachers/teacher1").set(
        mapOf("id" to "teacher1", "name" to "Ravi", "purposeID" to 1, "classroomIds" to listOf(room),
            "currentClassroomID" to room, "selectedLanguage" to "en")
    )
    doc("Students/student1").set(
        mapOf("id" to "student1", "name" to "Asha", "classroomIds" to listOf(room), "currentClassroomID" to room,
            "selectedLanguage" to "en")
    )
}

/** Ravi's post chat with Meera about her physics post. */
fun postChat() = doc("PostChat/chat1").set(
    mapOf("teacherID" to "teacher1", "teacherName" to "Ravi", "studentID" to "student7", "studentName" to "Meera",
        "postID" to "post1", "postName" to "Need a physics tutor", "lastMessageDate" to 1_700_000_000_000L,
        "lastMessageText" to "I can teach you")
)

/** The app's start (with [intent], if given): support page, back, "Yes" → the splash's routing of the signed-in user. */
fun routeController(intent: Intent? = null, settle: () -> Unit = ::idle): ActivityController<MainActivity> {
    idle()
    val controller = Robolectric.buildActivity(MainActivity::class.java, intent).setup()
    val activity = controller.get()
    settle()
    activity.onBackPressedDispatcher.onBackPressed()
    settle()
    (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
    settle()
    return controller
}

fun startAndRoute(intent: Intent? = null, settle: () -> Unit = ::idle): MainActivity = routeController(intent, settle).get()

/** Launches the app and goes past the support page (back, "Yes") to the splash's routing and home. */
fun start(): MainActivity = startAndRoute().also { assertEquals(R.id.baseHomeFragment, destination(it)) }

/** [start], keeping the activity's controller. */
fun startController(): ActivityController<MainActivity> =
    routeController().also { assertEquals(R.id.baseHomeFragment, destination(it.get())) }

fun mainNav(activity: MainActivity) = Navigation.findNavController(activity, R.id.nav_host_fragment)

fun destination(activity: MainActivity) =
    Navigation.findNavController(activity, R.id.nav_host_fragment).currentDestination?.id

/** The screen shown inside BaseMiscFragment's own nav host. */
fun miscDestination(activity: MainActivity): Int? {
    val host = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!
    val misc = host.childFragmentManager.primaryNavigationFragment!!
    return (misc.childFragmentManager.findFragmentById(R.id.splash_host) as NavHostFragment).navController.currentDestination?.id
}

/** The host of the bottom-navigation tabs inside home. */
fun tabsHost(activity: MainActivity) = run {
    val host = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!
    val home = host.childFragmentManager.primaryNavigationFragment!!
    home.childFragmentManager.findFragmentById(R.id.home_host) as NavHostFragment
}

fun tabsNav(activity: MainActivity) = tabsHost(activity).navController

fun onboardingDestination(activity: MainActivity) =
    Navigation.findNavController(activity.findViewById<View>(R.id.base_splash_host)).currentDestination?.id

fun views(root: View): List<View> =
    listOf(root) + if (root is ViewGroup) (0 until root.childCount).flatMap { views(root.getChildAt(it)) } else emptyList()

fun withText(root: View, text: String): TextView =
    views(root).filterIsInstance<TextView>().first { it.isShown && it.text.toString() == text }

fun hasText(root: View, text: String) =
    views(root).filterIsInstance<TextView>().any { it.isShown && it.text.toString() == text }

/** Taps [view] or the nearest ancestor that takes clicks. */
fun tap(view: View) {
    var v: View = view
    while (!v.hasOnClickListeners()) v = v.parent as View
    v.performClick()
    idle()
}

/** Taps a home feature tile, scrolling the tile list to its end first when the tile is further down. */
fun openFeature(activity: MainActivity, name: String) {
    val tiles = activity.findViewById<RecyclerView>(R.id.recycler_view)
    if (!hasText(tiles, name)) {
        tiles.scrollToPosition(tiles.adapter!!.itemCount - 1)
        tiles.layout(tiles.left, tiles.top, tiles.right, tiles.bottom)
        idle()
    }
    tap(withText(tiles, name))
}

/** The script (onclick) of the button that reads [label] on the page loaded in [page]. */
fun pageButton(page: WebView, label: String): String =
    Regex("""<button[^>]*onclick="([^"]*)"[^>]*>([^<]*)</button>""").findAll(shadowOf(page).lastLoadDataWithBaseURL.data)
        .first { it.groupValues[2] == label }.groupValues[1]

/** Taps the page's button [label] as its script would: the bridge call in its onclick, made on the page's bridge. */
fun tapPageButton(page: WebView, label: String) {
    val (bridgeName, method, args) = Regex("""(\w+)\.(\w+)\(([^)]*)\)""").find(pageButton(page, label))!!.destructured
    val bridge = shadowOf(page).getJavascriptInterface(bridgeName)
    val values = args.split(',').map { it.trim().trim('\'') }.filter { it.isNotEmpty() }
    val call = bridge.javaClass.methods.first { it.name == method && it.parameterCount == values.size }.apply { isAccessible = true }
    call.invoke(bridge, *values.mapIndexed { i, v -> if (call.parameterTypes[i] == Int::class.java) v.toInt() else v }.toTypedArray())
    idle()
}

/** Every window's root view (the Compose sheet opens a window of its own). */
fun windowRoots(): List<View> {
    val global = Class.forName("android.view.WindowManagerGlobal")
    val instance = global.getMethod("getInstance").invoke(null)
    val field = global.getDeclaredField("mViews").apply { isAccessible = true }
    @Suppress("UNCHECKED_CAST")
    return (field.get(instance) as List<View>).toList()
}

/** Takes option [n] of the shown create chooser through its page's JS bridge (1: AI, 2: manual). */
fun chooseOption(n: Int) {
    val page = windowRoots().flatMap { views(it) }.filterIsInstance<WebView>().last()
    val bridge = shadowOf(page).getJavascriptInterface("android")
    bridge.javaClass.getMethod("onOption${n}Clicked").invoke(bridge)
    idle()
}

/** Waits for work on other threads (file copies, the upload worker, HTTP) that ends by posting to the main thread. */
fun waitFor(condition: () -> Boolean) {
    repeat(200) {
        if (condition()) return
        Thread.sleep(25)
        idle()
    }
    assertTrue("timed out", condition())
}

/** Lets Compose recompose and run its animations (frames follow the looper's clock). */
fun settle() = repeat(10) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)) }

/** The semantics nodes of every Compose view under [root]. */
fun composeNodes(root: View): List<SemanticsNode> {
    fun all(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap { all(it) }
    return views(root).filterIsInstance<ViewRootForTest>().flatMap { all(it.semanticsOwner.rootSemanticsNode) }
}

fun SemanticsNode.hasText(text: String) = config.getOrNull(SemanticsProperties.Text)?.any { it.text == text } == true

fun composeTap(root: View, text: String) {
    composeNodes(root).first { it.hasText(text) && SemanticsActions.OnClick in it.config }.config[SemanticsActions.OnClick].action!!.invoke()
    settle()
}

fun latestDialogMessage(): String? =
    (ShadowDialog.getLatestDialog() as? AlertDialog)?.findViewById<TextView>(android.R.id.message)?.text?.toString()

fun allFragments(fm: FragmentManager): List<Fragment> =
    fm.fragments.flatMap { listOf(it) + allFragments(it.childFragmentManager) }

inline fun <reified T : Fragment> shown(activity: MainActivity): T =
    allFragments(activity.supportFragmentManager).filterIsInstance<T>().last()

/** Turns the phone: the activity is re-created, and the [T] it showed, which has lost what its opener handed it, is closed. */
inline fun <reified T : Fragment> rotateClosing(controller: ActivityController<out FragmentActivity>) {
    controller.recreate()
    idle()
    assertTrue(allFragments(controller.get().supportFragmentManager).none { it is T })
}

/** The conference screen the app started, brought up (over the lock screen, as it asks). */
fun conference(activity: Activity): JitsiActivity {
    val started = shadowOf(activity).nextStartedActivity
    assertEquals(JitsiActivity::class.java.name, started.component?.className)
    // Robolectric's keyguard shadow takes the activity's null dismiss callback only while locked.
    shadowOf(activity.getSystemService(KeyguardManager::class.java)).setKeyguardLocked(true)
    val jitsi = Robolectric.buildActivity(JitsiActivity::class.java, started).setup().get()
    idle()
    return jitsi
}

/** The device's document picker's files (name, size and type; the bytes are registered with the resolver). */
class PickedFiles : ContentProvider() {
    companion object {
        const val AUTHORITY = "test.picked.files"
        fun uri(name: String): Uri = Uri.parse("content://$AUTHORITY/$name")

        /** Puts [names] on the picker, each file holding "<name> bytes". */
        fun offer(names: List<String>) {
            Robolectric.setupContentProvider(PickedFiles::class.java, AUTHORITY)
            names.forEach { shadowOf(context.contentResolver).registerInputStreamSupplier(uri(it)) { "$it bytes".byteInputStream() } }
        }
    }

    override fun onCreate() = true
    override fun getType(uri: Uri) = "image/png"
    override fun query(uri: Uri, projection: Array<out String>?, selection: String?, args: Array<out String>?, sort: String?): Cursor =
        MatrixCursor(arrayOf(OpenableColumns.DISPLAY_NAME, OpenableColumns.SIZE)).apply { addRow(arrayOf<Any>(uri.lastPathSegment!!, 9)) }
    override fun insert(uri: Uri, values: ContentValues?): Uri? = null
    override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<out String>?) = 0
    override fun delete(uri: Uri, selection: String?, args: Array<out String>?) = 0
}

/** The device's media store: a new video entry is a file on external storage, its path in the DATA column. */
class DeviceMediaStore : ContentProvider() {
    companion object {
        val files = mutableListOf<File>()
    }

    override fun onCreate() = true
    override fun getType(uri: Uri) = "video/mp4"
    override fun insert(uri: Uri, values: ContentValues?): Uri {
        val dir = File(context!!.getExternalFilesDir(null), values!!.getAsString(MediaStore.Video.Media.RELATIVE_PATH)).apply { mkdirs() }
        files += File(dir, values.getAsString(MediaStore.Video.Media.DISPLAY_NAME) + ".mp4").apply { createNewFile() }
        return ContentUris.withAppendedId(uri, files.size.toLong())
    }
    override fun query(uri: Uri, projection: Array<out String>?, selection: String?, args: Array<out String>?, sort: String?): Cursor =
        MatrixCursor(arrayOf(MediaStore.Video.Media.DATA)).apply { addRow(arrayOf<Any>(files[ContentUris.parseId(uri).toInt() - 1].path)) }
    override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<out String>?) = 0
    override fun delete(uri: Uri, selection: String?, args: Array<out String>?) = 0
}
