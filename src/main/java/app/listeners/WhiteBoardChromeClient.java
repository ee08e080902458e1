package app.listeners;

import android.content.Intent;
import android.net.Uri;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.midavel.theteachingapp.WhiteBoardActivity;

public final class WhiteBoardChromeClient extends WebChromeClient {
    public final WhiteBoardActivity activity;

    public WhiteBoardChromeClient(WhiteBoardActivity activity) {
        this.activity = activity;
    }
    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
        Intent intent = null;
        if (fileChooserParams != null) {
            intent = fileChooserParams.createIntent();
        }
        // With null params, or no intent from them, an empty Intent is started instead.
        if (intent == null) {
            intent = new Intent();
        }
        activity.startActivityForResult(intent, activity.requestCode);
        activity.filePathCallback = filePathCallback;
        // Returning true tells the WebView that the callback stored above will be answered later
        // from the activity.
        return true;
    }
}
