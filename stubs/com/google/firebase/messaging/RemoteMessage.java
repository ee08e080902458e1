// Stand-in for FCM's RemoteMessage: a push message with its data payload.
package com.google.firebase.messaging;

import android.os.Bundle;
import java.util.HashMap;
import java.util.Map;

public class RemoteMessage {
    private final Bundle bundle;

    public RemoteMessage(Bundle bundle) { this.bundle = bundle; }

    public Map<String, String> getData() {
        Map<String, String> data = new HashMap<>();
        // Every non-null string entry is kept, whereas FCM's getData leaves out its reserved keys.
        for (String key : bundle.keySet()) { String v = bundle.getString(key); if (v != null) data.put(key, v); }
        return data;
    }
}
