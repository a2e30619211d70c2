// Stand-in for the online config service: answers a key on the main looper with the JSON that
// the local file named by system property "gs.config.file" holds for it ("" when there is none).
package com.android.support.sdk;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

public class Gs {
    public interface ConfigCallback {
        void onResult(String json);
    }

    public static void getConfig(String key, ConfigCallback callback) {
        if (callback == null) {
            return;
        }
        final String answer = read(key);
        new Handler(Looper.getMainLooper()).post(() -> callback.onResult(answer));
    }

    private static String read(String key) {
        String file = System.getProperty("gs.config.file");
        if (file == null || file.isEmpty() || key == null) {
            return "";
        }
        try {
            JSONObject all = new JSONObject(new String(Files.readAllBytes(Paths.get(file)), StandardCharsets.UTF_8));
            Object entry = all.opt(key);
            return entry == null || entry == JSONObject.NULL ? "" : entry.toString();
        } catch (Exception e) {
            return "";
        }
    }
}
