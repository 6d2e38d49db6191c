/*
 * Reads and writes single string values by key, either in a named SharedPreferences file or in a
 * JSON object parsed from what CommonUtils.clearConfigFile returns for a config name. Values pass
 * through com.alipay.sdk.m.e0.c on the way in (c.a) and out (c.b), keyed by c.a(). The two
 * config-name overloads lock on the class object so a read and a write on the same name cannot
 * interleave. The preferences overloads take no lock and leave the actual storing to
 * com.alipay.sdk.m.g0.e.a.
 */
package com.alipay.apmobilesecuritysdk.f;

import android.content.Context;
import android.os.Environment;

import app.util.CommonUtils;

import java.io.File;
import java.util.HashMap;

import org.json.JSONObject;

/**
 * Each value is stored encrypted with the key from the SDK's e0.c.a(), both in
 * SharedPreferences and in the JSON config file. Every failure ends in null or a silent return
 * rather than an exception.
 */
public class a_2 {
    public static String a(Context context, String prefsName, String key) {
        if (context == null || com.alipay.sdk.m.d0.a.a(prefsName) || com.alipay.sdk.m.d0.a.a(key)) {
            return null;
        }
        try {
            // Mode 0 is Context.MODE_PRIVATE. An absent key yields the given default rather than
            // null.
            String stored = context.getSharedPreferences(prefsName, 0).getString(key, "");
            if (com.alipay.sdk.m.d0.a.a(stored)) {
                return null;
            }
            return com.alipay.sdk.m.e0.c.b(com.alipay.sdk.m.e0.c.a(), stored);
        } catch (Throwable e) {
            return null;
        }
    }

    public static String a(String configName, String unionKey) {
        synchronized (a_2.class) {
            if (com.alipay.sdk.m.d0.a.a(configName) || com.alipay.sdk.m.d0.a.a(unionKey)) {
                return null;
            }
            try {
                String readConfig = CommonUtils.clearConfigFile(configName);
                if (com.alipay.sdk.m.d0.a.a(readConfig)) {
                    return null;
                }
                // JSONObject.getString throws when unionKey is absent, so a missing entry ends in
                // the catch below and returns null.
                String string = new JSONObject(readConfig).getString(unionKey);
                if (com.alipay.sdk.m.d0.a.a(string)) {
                    return null;
                }
                return com.alipay.sdk.m.e0.c.b(com.alipay.sdk.m.e0.c.a(), string);
            } catch (Throwable e) {
                return null;
            }
        }
    }

    public static void a(Context context, String prefsName, String key, String value) {
        if (com.alipay.sdk.m.d0.a.a(prefsName) || com.alipay.sdk.m.d0.a.a(key) || context == null) {
            return;
        }
        try {
            String encrypted = com.alipay.sdk.m.e0.c.a(com.alipay.sdk.m.e0.c.a(), value);
            // com.alipay.sdk.m.g0.e.a takes a map, so the single transformed value is wrapped in a
            // one-entry HashMap.
            HashMap hashMap = new HashMap();
            hashMap.put(key, encrypted);
            com.alipay.sdk.m.g0.e.a(context, prefsName, hashMap);
        } catch (Throwable e) {
        }
    }

    public static void a(String configName, String key, String value) {
        synchronized (a_2.class) {
            if (com.alipay.sdk.m.d0.a.a(configName) || com.alipay.sdk.m.d0.a.a(key)) {
                return;
            }
            try {
                String readConfig = CommonUtils.clearConfigFile(configName);
                // Config text that fails d0.a.b or doesn't parse falls back to an empty object, so
                // the new key is still set instead of the call giving up.
                JSONObject jsonObject = new JSONObject();
                if (com.alipay.sdk.m.d0.a.b(readConfig)) {
                    try {
                        jsonObject = new JSONObject(readConfig);
                    } catch (Exception ignored) {
                        jsonObject = new JSONObject();
                    }
                }
                jsonObject.put(key, com.alipay.sdk.m.e0.c.a(com.alipay.sdk.m.e0.c.a(), value));
                readConfig = jsonObject.toString();
                try {
                    // Clears any JVM system property named configName; a SecurityException is
                    // caught here so the file step below still runs.
                    System.clearProperty(configName);
                } catch (Throwable ignored) {
                }
                if (com.alipay.sdk.m.g0.c.a()) {
                    // Removes .SystemConfig/<configName> under external storage only if it exists
                    // as a regular file; a directory of that name is left alone.
                    String path = ".SystemConfig" + File.separator + configName;
                    try {
                        if (com.alipay.sdk.m.g0.c.a()) {
                            File file = new File(Environment.getExternalStorageDirectory(), path);
                            if (file.exists() && file.isFile()) {
                                file.delete();
                            }
                        }
                    } catch (Exception ignored) {
                    }
                }
            } catch (Throwable ignored) {
            }
        }
    }
}
