/*
 * Shows a Compose modal bottom sheet whose body is a WebView rendering a bundled HTML page, and
 * turns taps in that page into one of the two caller-supplied actions. Page scripts call the inner
 * bridge, which posts "option1" or "option2" into the shared selection LiveData. An observer
 * registered from the composition reads that value, runs the matching action and dismisses the
 * fragment. The actions exist only as constructor arguments, so the instance is retained across
 * configuration changes and a restored copy closes itself.
 */
package com.midavel.theteachingapp.dapp.ui.studymaterial.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.JavascriptInterface
import android.webkit.WebView
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.lifecycle.MutableLiveData
import com.midavel.learningapp.R
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

class ComposeBottomSheetFragment(
    val title: String = "",
    val onOption1Action: () -> Unit = {},
    val onOption2Action: () -> Unit = {}
) : BottomSheetDialogFragment() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Re-created after the process was restored (a rotation keeps the retained
        // instance), it has lost its actions, so it closes.
        if (savedInstanceState != null) dismiss()
    }
    // Holds the choice waiting to be handled, where null means nothing is pending; only the bridge
    // writes it and only the observer in onCreateView reads it.
    private val selection = MutableLiveData<String?>()

    @OptIn(ExperimentalMaterial3Api::class)
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Keeping the same instance lets the constructor lambdas outlive a configuration change,
        // which the check in onCreate depends on.
        setRetainInstance(true)
        return ComposeView(requireContext()).apply {
            setContent {
                MaterialTheme {
                    val bottomSheetState =
                        rememberModalBottomSheetState(skipPartiallyExpanded = false)
                    // Keyed on Unit, the effect runs once while this content stays composed, so a
                    // single observer is added; binding it to viewLifecycleOwner removes it when
                    // the view is destroyed.
                    LaunchedEffect(Unit) {
                    selection.observe(viewLifecycleOwner) {
                        if (it == null) return@observe
                        // Clear the pending selection so it is handled only once
                        selection.postValue(null)
                        // Any value other than "option1" or "option2" runs no action but still
                        // reaches dismiss().
                        when (it) {
                            "option1" -> {
                                onOption1Action()
                            }

                            "option2" -> {
                                onOption2Action()
                            }
                        }
                        dismiss()
                    }
                    }

                    // Swiping the sheet away or tapping outside it also dismisses the dialog
                    // fragment, so the sheet and its host close together.
                    ModalBottomSheet(
                        onDismissRequest = {
                            dismiss()
                        },
                        sheetState = bottomSheetState,
                        dragHandle = null
                    ) {
                        // fillMaxSize asks for the whole sheet, but heightIn caps the box at
                        // 350dp.
                        Box(
                            modifier = Modifier
                                .fillMaxSize()
                                .heightIn(max = 350.dp)
                        ) {
                            AndroidView(
                                factory = { context ->
                                    WebView(context).apply {
                                        // The page cannot reach the bridge unless JavaScript is
                                        // on.
                                        settings.javaScriptEnabled = true
                                        settings.domStorageEnabled = true

                                        // Page scripts see the bridge as window.android and call
                                        // android.onOption1Clicked() or
                                        // android.onOption2Clicked().
                                        addJavascriptInterface(BottomSheetJsBridge(), "android")
                                        webViewClient =
                                            BottomSheetWebViewClient(this@ComposeBottomSheetFragment, this)
                                        val htmlContent =
                                            context.resources.openRawResource(R.raw.bottom_sheet)
                                                .bufferedReader()
                                                .use { it.readText() }
                                        loadDataWithBaseURL(
                                            null, htmlContent, "text/html", "UTF-8",
                                            null
                                        )
                                    }
                                }, modifier = Modifier.fillMaxWidth().fillMaxSize()
                            )
                        }

                    }
                }
            }
        }
    }

    // WebView invokes @JavascriptInterface methods on a background thread, so they use postValue,
    // which hands the value to the main thread; two posts made before delivery leave only the
    // later one seen.
    inner class BottomSheetJsBridge {
        @JavascriptInterface
        fun onOption1Clicked() {
            selection.postValue("option1")
        }

        @JavascriptInterface
        fun onOption2Clicked() {
            selection.postValue("option2")
        }
    }

}
