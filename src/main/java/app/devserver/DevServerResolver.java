/*
 * Works out the host and port of the development server. A stored preference wins. Otherwise the
 * host comes from a system property, read into the shared DevHostCache, then from the device
 * fingerprint, and the port comes from an integer resource. The cache is filled under a lock on
 * DevHostCache.class, so later calls reuse the cached value instead of running getprop again.
 */
package app.devserver;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.horcrux.svg.R;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.Charset;
import java.util.Locale;

import app.devhost.DevHostCache;
import app.image.ImageLoader;
import app.log.DebugLog;

public final class DevServerResolver {
    public final Context context;
    public final String packageName;
    public final SharedPreferences preferences;

    public DevServerResolver(Context context) {
        this.preferences = PreferenceManager.getDefaultSharedPreferences(context);
        this.packageName = context.getPackageName();
        this.context = context;
    }

    public final String getDevServerAddress() {
        // A non-empty stored host is returned exactly as stored, with no port appended and no
        // cache lookup.
        String str = this.preferences.getString("debug_http_host", null);
        if (!TextUtils.isEmpty(str)) {
            ImageLoader.assertNotNull(str);
            return str;
        }
        Context context = this.context;
        // Reads the cached host once; the value itself is not used here.
        String cachedHost = DevHostCache.host;
        Integer valueOf = Integer.valueOf(context.getResources().getInteger(R.integer.react_native_dev_server_port));
        synchronized (DevHostCache.class) {
            // Runs getprop only while the shared cache is unset. Empty output or a failure stores
            // an empty string, so the property is not queried again and the fingerprint fallback
            // applies from then on.
            if (DevHostCache.host == null) {
                Process process = null;
                BufferedReader bufferedReader = null;
                try {
                    process = Runtime.getRuntime().exec(new String[]{"/system/bin/getprop", "metro.host"});
                    bufferedReader = new BufferedReader(new InputStreamReader(process.getInputStream(), Charset.forName("UTF-8")));
                    String str2 = "";
                    // Keeps the last line printed by getprop.
                    while (true) {
                        String readLine = bufferedReader.readLine();
                        if (readLine == null) {
                            break;
                        }
                        str2 = readLine;
                    }
                    DevHostCache.host = str2;
                } catch (Exception e) {
                    DebugLog.logException("a", "Failed to query for metro.host prop:", e);
                    DevHostCache.host = "";
                } finally {
                    if (bufferedReader != null) {
                        try {
                            bufferedReader.close();
                        } catch (Exception unused) {
                        }
                    }
                    if (process != null) {
                        process.destroy();
                    }
                }
            }
            str = DevHostCache.host;
        }
        // An empty host means the property gave nothing. A fingerprint containing vbox is checked
        // first; then one containing generic or starting with google/sdk_gphone picks the second
        // fixed address. Anything else falls back to localhost.
        if (str.equals("")) {
            String str3 = Build.FINGERPRINT;
            if (str3.contains("vbox")) {
                str = "10.0.3.2";
            } else if (str3.contains("generic") || str3.startsWith("google/sdk_gphone")) {
                str = "10.0.2.2";
            } else {
                str = "localhost";
            }
        }
        // Locale.US keeps the port in ASCII digits; host localhost with a port resource of 8081
        // yields localhost:8081.
        String format = String.format(Locale.US, "%s:%d", str, valueOf);
        // Only a host of localhost, from the fallback or from the property itself, logs the adb
        // reverse hint, built from the port resource read again.
        if (str.equals("localhost")) {
            int intValue = this.context.getResources().getInteger(R.integer.react_native_dev_server_port);
            String command = "adb reverse tcp:" + intValue + " tcp:" + intValue;
            DebugLog.logMessage("d", "You seem to be running on device. Run '" + command + "' to forward the debug server's port to the device.");
        }
        return format;
    }
}
