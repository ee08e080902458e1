package app.listeners;

import android.webkit.WebChromeClient;

/**
 * Adds no overrides, so the WebView gets WebChromeClient's default behaviour.
 */
public final class PlainWebChromeClient extends WebChromeClient {
    public PlainWebChromeClient() {
        super();
    }
}
