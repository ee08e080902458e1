/*
 * Groups the Giphy SDK's three native modules and three view managers so that a React Native host
 * can register them through the w_2 interface.
 */
package app.media

import android.view.View
import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.uimanager.ViewManager
import com.facebook.react.uimanager.ReactShadowNode
import com.giphyreactnativesdk.GiphyGridViewManager
import com.giphyreactnativesdk.GiphyMediaViewManager
import com.giphyreactnativesdk.GiphyReactNativeDialogModule
import com.giphyreactnativesdk.GiphySDKModule
import com.giphyreactnativesdk.GiphyVideoManagerModule
import com.giphyreactnativesdk.GiphyVideoViewManager
import app.galnolin.w_2

class GiphyReactPackage : w_2 {

    /**
     * Each call builds new module instances bound to the supplied context, and nothing is cached
     * here, so repeated calls yield separate modules.
     */
    override fun createNativeModules(reactContext: ReactApplicationContext): List<NativeModule> = listOf<NativeModule>(
        GiphySDKModule(reactContext),
        GiphyReactNativeDialogModule(reactContext),
        GiphyVideoManagerModule(reactContext)
    )

    /**
     * The view managers take no context, and the explicit list type matches the wildcard
     * ViewManager signature of the overridden method.
     */
    override fun createViewManagers(reactContext: ReactApplicationContext): List<ViewManager<out View, out ReactShadowNode<*>>> = listOf<ViewManager<out View, out ReactShadowNode<*>>>(
        GiphyMediaViewManager(),
        GiphyGridViewManager(),
        GiphyVideoViewManager()
    )
}
