/*
 * Sets up Umeng push in two steps. setupPush passes the app key and message secret to PushAgent.
 * registerPush later gives the agent the package name, installs message and click handlers, and
 * then registers the device, saving the returned token in MMKV under deviceToken. On Android O and
 * later, notifications from the custom handler use a channel with id custom and a bundled sound;
 * the channel is created once and then reused. The handlers call the library defaults and add log
 * lines.
 */
package com.pelbedex.transportMatch.utils.sdkinit;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import com.pelbedex.transportMatch.R;
import com.pelbedex.transportMatch.utils.MMKVUtils;
import com.umeng.message.PushAgent;
import com.umeng.message.UmengMessageHandler;
import com.umeng.message.UmengNotificationClickHandler;
import com.umeng.message.api.UPushRegisterCallback;
import com.umeng.message.entity.UMessage;

/**
 * 消息推送工具类
 */

public class PushHelper {

    /**
     * Expects setupPush to have run already, which UMengInit.initSdk does before calling this. The
     * handlers are attached before register, so the agent already has them when registration
     * finishes.
     */
    public static void registerPush(final Context context) {
        //获取消息推送代理实例
        final PushAgent mPushAgent = PushAgent.getInstance(context);
        PackageManager manager = context.getPackageManager();
        PackageInfo info;
        try {
            // Looks up this app's own package info. A NameNotFoundException only prints the stack
            // trace and skips setResourcePackageName, and registration still continues.
            info = manager.getPackageInfo(context.getPackageName(), 0);
            Log.d("TAG", "自身包名为：" + info);
            mPushAgent.setResourcePackageName(info.packageName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        //设置消息处理的handler
        setupPushHandlers(context);
        //注册推送服务
        mPushAgent.register(new UPushRegisterCallback() {
            @Override
            public void onSuccess(String deviceToken) {
                //注册成功会返回device token
                Log.i("PushHelper", "deviceToken --> " + deviceToken);
                // The token is persisted so other code can read it later from MMKV under the key
                // deviceToken.
                MMKVUtils.putValue("deviceToken", deviceToken);
                PushAgent.getInstance(context).getRegistrationId();
            }

            @Override
            public void onFailure(String code, String desc) {
                //注册失败逻辑
                Log.e("PushHelper", "register failure：--> code:" + code + ",desc:" + desc);
            }
        });
        emptyHook(context);
    }

    public static void setupPush(Context context) {
        PushAgent.setup(context, "YOUR_UMENG_APPKEY", "YOUR_UMENG_MESSAGE_SECRET");
    }


    //设置消息处理的handler
    private static void setupPushHandlers(Context context) {
        final PushAgent mPushAgent = PushAgent.getInstance(context);
        mPushAgent.setDisplayNotificationNumber(0);
        UmengMessageHandler messageHandler = new UmengMessageHandler() {

            @Override
            public void dealWithCustomMessage(Context context, UMessage uMessage) {
                // super runs first, so the library's default handling still happens; the override
                // only adds a log line with the raw payload.
                super.dealWithCustomMessage(context, uMessage);
                Log.i("PushHelper", "custom receiver:" + uMessage.getRaw().toString());
            }

            @Override
            public void dealWithNotificationMessage(Context context, UMessage uMessage) {
                super.dealWithNotificationMessage(context, uMessage);
                Log.i("PushHelper", "notification receiver:" + uMessage.getRaw().toString());

                uMessage.ticker.equalsIgnoreCase("print");
            }

            @Override
            public Notification getNotification(Context context, UMessage uMessage) {
                Notification.Builder mInBuilder;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    NotificationChannel mChannel = getOrCreateChannel(context);
                    // getOrCreateChannel makes the same SDK check, so it returns a non-null
                    // channel on this branch.
                    mInBuilder = new Notification.Builder(context, mChannel.getId());
                } else {
                    mInBuilder = new Notification.Builder(context);
                }
                // Title and text come straight from the pushed message, and setAutoCancel removes
                // the notification when it is tapped.
                mInBuilder.setSmallIcon(R.mipmap.ic_launcher)
                        .setContentTitle(uMessage.title)
                        .setContentText(uMessage.text);
                mInBuilder.setAutoCancel(true);

                return mInBuilder.getNotification();
            }
        };

        mPushAgent.setMessageHandler(messageHandler);

        UmengNotificationClickHandler notificationClickHandler = new UmengNotificationClickHandler() {
            // Each override calls super first, which keeps the default dismiss, launch-app and
            // open-activity behaviour, and then logs the raw message.
            @Override
            public void dismissNotification(Context context, UMessage uMessage) {
                super.dismissNotification(context, uMessage);
                Log.i("PushHelper", "click dismissNotification: " + uMessage.getRaw().toString());
            }

            @Override
            public void launchApp(Context context, UMessage uMessage) {
                super.launchApp(context, uMessage);
                Log.i("PushHelper", "click launchApp: " + uMessage.getRaw().toString());
            }

            @Override
            public void openActivity(Context context, UMessage uMessage) {
                super.openActivity(context, uMessage);
                Log.i("PushHelper", "click openActivity: " + uMessage.getRaw().toString());

            }
        };
        mPushAgent.setNotificationClickHandler(notificationClickHandler);
    }

    /**
     * 适配8.0需要channelID，获取或创建通知渠道
     */
    private static NotificationChannel getOrCreateChannel(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel notificationChannel;
            NotificationManager manager =
                    (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            String id = "custom";
            notificationChannel = manager.getNotificationChannel(id);
            if (notificationChannel == null) {
                notificationChannel = new NotificationChannel(id,
                        PushAgent.getInstance(context).getNotificationChannelName(), NotificationManager.IMPORTANCE_DEFAULT);
                //设置通知出现时的声音
                Uri sound = Uri.parse("android.resource://" + context.getPackageName() + "/" + R.raw.notification);
                notificationChannel.setSound(sound, Notification.AUDIO_ATTRIBUTES_DEFAULT);
                //最后在notificationmanager中创建该通知渠道
                manager.createNotificationChannel(notificationChannel);
            }
            return notificationChannel;
        }
        // Below Android O there are no channels; the only caller uses this method on O and later.
        return null;
    }

    private static void emptyHook(Context context) {
    }

}
