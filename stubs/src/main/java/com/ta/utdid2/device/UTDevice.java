/*
 * STAND-IN for Alibaba's UTDID SDK (com.ta.utdid2, not served by any registry): only the member the app calls.
 * Not Alibaba's device-id scheme: the id is 24 characters (Base64 of 18 random bytes), made once and kept in the
 * app's SharedPreferences, so it lasts as long as the app's data. A null context has nowhere to keep it and throws.
 */
package com.ta.utdid2.device;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;
import java.security.SecureRandom;

public class UTDevice {
    public static synchronized String getUtdid(Context context) {
        if (context == null) {
            throw new IllegalArgumentException("UTDevice.getUtdid needs a context");
        }
        SharedPreferences prefs = context.getSharedPreferences("utdid", Context.MODE_PRIVATE);
        String id = prefs.getString("utdid", null);
        if (id == null) {
            byte[] bytes = new byte[18];
            new SecureRandom().nextBytes(bytes);
            id = Base64.encodeToString(bytes, Base64.NO_WRAP | Base64.URL_SAFE);
            prefs.edit().putString("utdid", id).apply();
        }
        return id;
    }
}
