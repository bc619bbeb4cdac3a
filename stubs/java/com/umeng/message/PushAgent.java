// Stand-in for UMeng push (com.umeng.message), not served: hands out a device token and sends nothing.
package com.umeng.message;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.umeng.message.api.UPushAliasCallback;
import com.umeng.message.api.UPushRegisterCallback;

import java.util.UUID;

/**
 * The device token is a random UUID made on the first registration and kept in the app's
 * "umeng_push" preferences; aliases are kept there too. Callbacks run on the main thread.
 */
public class PushAgent {
    private static PushAgent instance;
    private final Context context;
    private final SharedPreferences prefs;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private String resourcePackageName;
    private int displayNotificationNumber;
    private UmengMessageHandler messageHandler;
    private UmengNotificationClickHandler notificationClickHandler;

    private PushAgent(Context context) {
        this.context = context;
        prefs = context.getSharedPreferences("umeng_push", Context.MODE_PRIVATE);
    }

    public static synchronized PushAgent getInstance(Context context) {
        Context app = context.getApplicationContext();
        if (instance == null || instance.context != app) {
            instance = new PushAgent(app);
        }
        return instance;
    }

    public static void setup(Context context, String appKey, String messageSecret) {
    }

    /**
     * Always succeeds with a token made on the device and never calls onFailure, while UMeng
     * registers the device with its push server, which can fail.
     */
    public void register(UPushRegisterCallback callback) {
        String token;
        synchronized (this) {
            token = prefs.getString("device_token", null);
            if (token == null) {
                token = UUID.randomUUID().toString().replace("-", "");
                prefs.edit().putString("device_token", token).apply();
            }
        }
        String deviceToken = token;
        mainHandler.post(() -> callback.onSuccess(deviceToken));
    }

    /** The device token; empty before the first registration. */
    public String getRegistrationId() {
        return prefs.getString("device_token", "");
    }

    /**
     * Only stores the alias locally and reports success, while UMeng binds the alias on its server
     * and can report failure.
     */
    public void addAlias(String alias, String type, UPushAliasCallback callback) {
        prefs.edit().putString("alias_" + type, alias).apply();
        mainHandler.post(() -> callback.onMessage(true, ""));
    }

    public void setResourcePackageName(String packageName) {
        resourcePackageName = packageName;
    }

    public void setDisplayNotificationNumber(int number) {
        displayNotificationNumber = number;
    }

    public void setMessageHandler(UmengMessageHandler handler) {
        messageHandler = handler;
    }

    public void setNotificationClickHandler(UmengNotificationClickHandler handler) {
        notificationClickHandler = handler;
    }

    /** The app's label, used as the name of the push channel. */
    public String getNotificationChannelName() {
        return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
    }
}
