/*
 * Emulates a user and the outside world around the app inside Robolectric. The driver keeps its
 * own stack of activity controllers, pausing the one below when a new one starts, and every action
 * ends in waitIdle(). That pump drains the main looper, launches requested activities, runs
 * started services, grants permissions, tears down finished activities and delivers their results
 * to whoever asked. Requests the driver cannot host, such as system screens or WeChat, are parked
 * in systemAsk or wechatAsk until pick(), back() or wechat() answers them. A static counter, fed
 * by an RxJava schedule hook installed in the constructor, lets waitIdle see background work still
 * running.
 */
package com.pelbedex.transportMatch;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.Service;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Checkable;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import com.alibaba.sdk.android.oss.internal.InternalRequestOperation;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.basic.PictureSelectorSupporterActivity;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.utils.DoubleUtils;
import com.pelbedex.transportMatch.server.ReplacementServer;
import com.pelbedex.transportMatch.utils.LocationService;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.xuexiang.xhttp2.XHttpSDK;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.atomic.AtomicInteger;

import io.reactivex.plugins.RxJavaPlugins;

/**
 * Drives the app in Robolectric as a person would: launches the activities and runs the services it
 * starts, allows the permissions it asks for, hands a finished screen's result back to the one that
 * asked, finds views by id name, text or drawable on the visible windows, taps, types, scrolls, picks
 * pictures, goes back, and waits for pending work. Used by the start command (StartApp) and the tests.
 */
public final class AppDriver {
    /**
     * Shared by every driver in the JVM and created lazily by server().
     */
    private static ReplacementServer server;
    /** Work scheduled on RxJava's schedulers (the app's requests) that has not finished yet. */
    private static final AtomicInteger PENDING = new AtomicInteger();
    /**
     * Controllers in launch order; the last one is the top activity that top(), windows() and the
     * result handling work from.
     */
    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    /**
     * Controllers this driver paused when another was launched over them. Only these are resumed
     * on becoming top again, and when a finishing one is torn down, pause() is skipped for it if
     * it is in here.
     */
    private final Set<ActivityController<? extends Activity>> paused = new HashSet<>();
    /** Each activity started for a result, with the activity that asked for it. */
    private final Map<Activity, Activity> askedBy = new HashMap<>();
    /** A system screen asked for a result (such as the album), open until answered or left. */
    private Intent systemAsk;
    private Activity systemAsker;
    /** WeChat's screen, asked by the WeChat SDK (a login), open until wechat answers. */
    private Intent wechatAsk;
    /**
     * Compared by identity because each activity keeps reporting its last request; add() returning
     * false means it was answered already, so each request is granted exactly once.
     */
    private final Set<ShadowActivity.PermissionsRequest> answered = Collections.newSetFromMap(new IdentityHashMap<>());
    /**
     * Keyed by service class name, so a second start of the same service reaches the same
     * instance, as on a device.
     */
    private final Map<String, ServiceController<? extends Service>> services = new HashMap<>();
    /**
     * Start ids passed to onStartCommand rise across all services, beginning at 1.
     */
    private int startId;

    public AppDriver() {
        // The phone has WeChat, signed as the WeChat SDK checks (its own record of WeChat's signature).
        PackageInfo wechat = new PackageInfo();
        wechat.packageName = ConstantsAPI.WXApp.WXAPP_PACKAGE_NAME;
        wechat.applicationInfo = new ApplicationInfo();
        wechat.applicationInfo.packageName = wechat.packageName;
        wechat.signatures = new Signature[]{new Signature((String) ReflectionHelpers.getStaticField(ReflectionHelpers.loadClass(
                getClass().getClassLoader(), "com.tencent.mm.opensdk.openapi.WXApiImplComm"), "WX_APP_SIGNATURE"))};
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(wechat);
        // A new process has not opened the picture picker yet (its last opening time outlives a test's clock here).
        ReflectionHelpers.setStaticField(DoubleUtils.class, "lastClickTime", Long.MIN_VALUE / 2);
        // Nor has it the location singleton, which outlives an app instance in this JVM.
        ReflectionHelpers.setStaticField(LocationService.class, "instance", null);
        // Counts every RxJava task as pending from scheduling until it has run, even if it throws.
        // The hook is global, so a later driver replaces it while PENDING stays shared.
        RxJavaPlugins.setScheduleHandler(task -> {
            PENDING.incrementAndGet();
            return () -> {
                try {
                    task.run();
                } finally {
                    PENDING.decrementAndGet();
                }
            };
        });
    }

    /** The replacement server, started once per JVM; the app is pointed at it by MyApp's setting. */
    public static synchronized ReplacementServer server() {
        // Synchronized and lazy, so the server is started only once, and its URL is published as
        // the MyApp.SERVER_PROPERTY system property.
        if (server == null) {
            server = ReplacementServer.start();
            System.setProperty(MyApp.SERVER_PROPERTY, server.url());
            System.out.println("replacement server at " + server.url());
        }
        return server;
    }

    /** Launches the launcher activity (SplashActivity) and waits. */
    public AppDriver start() {
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // Request code -1 marks a plain start, so no result is sent back to an asker.
        launch(intent, -1);
        return waitIdle();
    }

    private void launch(Intent intent, int requestCode) {
        // The asker is taken before anything is pushed, so it is the screen that made the request.
        Activity asker = top();
        // An intent without a component names no app activity, so it is never hosted on the stack.
        if (intent.getComponent() == null) {
            // A system screen (album, camera) stays open until pick or back; allow() answers the permission one.
            if (requestCode >= 0 && !"android.content.pm.action.REQUEST_PERMISSIONS".equals(intent.getAction())) {
                systemAsk = intent;
                systemAsker = asker;
            }
            return;
        }
        // WeChat's screen is not hosted either; the intent is kept for wechat() to answer.
        if (ConstantsAPI.WXApp.WXAPP_PACKAGE_NAME.equals(intent.getComponent().getPackageName())) {
            wechatAsk = intent;
            return;
        }
        try {
            Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            // An activity that is already finishing is not paused here, because the teardown in
            // waitIdle pauses it when it removes it.
            if (!stack.isEmpty() && !top().isFinishing()) {
                paused.add(stack.get(stack.size() - 1).pause()); // resumes when it is on top again
            }
            // setup() takes the new activity through create, start and resume, so it is top and
            // running on return.
            stack.add(Robolectric.buildActivity(cls, intent).setup());
            if (requestCode >= 0) {
                askedBy.put(top(), asker);
            }
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Runs the main looper until it, the app's requests and uploads stay quiet, launching started
     * activities and services, allowing asked permissions, and handing finished activities' results
     * back. The clock is moved on to tasks due within the next second (such as the splash screen's
     * delay or the frames of a smooth scroll), for up to two seconds while nothing else is busy.
     */
    public AppDriver waitIdle() {
        // Hard cap of 20 s of real time; at the cap the loop simply returns, with no failure.
        long quietSince = System.currentTimeMillis();
        long end = quietSince + 20000;
        long moved = 0; // how far the clock was moved on while nothing else was busy
        while (System.currentTimeMillis() < end) {
            // Busy while RxJava tasks are pending, the HTTP client still has calls running, or the
            // storage uploads are not done.
            boolean busy = PENDING.get() > 0 || XHttpSDK.getClient().dispatcher().runningCallsCount() > 0 || uploading();
            if (!shadowOf(Looper.getMainLooper()).isIdle()) {
                shadowOf(Looper.getMainLooper()).idle();
                busy = true;
            }
            // Only the top activity's started intents are read; a plain start arrives with a
            // negative request code, which launch() treats as no result wanted.
            ShadowActivity.IntentForResult next = top() == null ? null : shadowOf(top()).getNextStartedActivityForResult();
            if (next != null) {
                launch(next.intent, next.requestCode);
                busy = true;
            }
            // The non-short-circuit | makes sure both services and permissions are handled in
            // every pass.
            busy |= runServices() | allow();
            // Walking from the top down keeps the remaining indices valid while entries are
            // removed.
            for (int i = stack.size() - 1; i >= 0; i--) {
                if (stack.get(i).get().isFinishing()) {
                    ActivityController<? extends Activity> gone = stack.remove(i);
                    (paused.remove(gone) ? gone : gone.pause()).stop().destroy();
                    Activity asker = askedBy.remove(gone.get());
                    // The result goes back only to an asker that still exists; activities not
                    // started for a result have no entry and send nothing.
                    if (asker != null && !asker.isDestroyed()) {
                        shadowOf(asker).receiveResult(gone.get().getIntent(), shadowOf(gone.get()).getResultCode(),
                                shadowOf(gone.get()).getResultIntent());
                    }
                    // i == stack.size() means the removed one was the top, so the one below
                    // becomes top; it is resumed only if this driver paused it.
                    if (i > 0 && i == stack.size() && paused.remove(stack.get(i - 1))) {
                        stack.get(i - 1).resume();
                    }
                    busy = true;
                }
            }
            for (View root : windows()) {
                computeScroll(root); // what drawing a frame does: a started smooth scroll moves on
            }
            // Time until the next main-looper task, in uptime milliseconds. The check on the
            // absolute time below means a next time of zero is never taken as a due task.
            long due = shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime().toMillis() - SystemClock.uptimeMillis();
            if (busy) {
                moved = 0;
            } else if (due >= 0 && due <= 1000 && shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime().toMillis() > 0
                    && moved < 2000) { // but not for ever, as for a cursor's blink
                // Example: an 800 ms splash delay is skipped in one step. A repeating 500 ms blink
                // is followed with moved at 500, 1000, 1500 and 2000, then left alone until other
                // work resets moved to 0.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(due));
                moved += due;
                busy = true;
            }
            long now = System.currentTimeMillis();
            if (busy) {
                quietSince = now;
            } else if (now - quietSince > 100) {
                break;
            }
            sleep(10);
        }
        return this;
    }

    /** Runs the services the app started (each created once) and ends the ones it stopped. */
    private boolean runServices() {
        boolean ran = false;
        // Drains every start recorded since the last pass. A service is created on its first start
        // only, and each start gets the next start id.
        for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null; ran = true) {
            ServiceController<? extends Service> s = services.get(i.getComponent().getClassName());
            if (s == null) {
                try {
                    s = Robolectric.buildService(Class.forName(i.getComponent().getClassName()).asSubclass(Service.class), i).create();
                } catch (ClassNotFoundException e) {
                    throw new IllegalStateException(e);
                }
                services.put(i.getComponent().getClassName(), s);
            }
            s.withIntent(i).startCommand(0, ++startId);
        }
        // A stop for a service this driver never created is ignored.
        for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStoppedService()) != null; ran = true) {
            ServiceController<? extends Service> s = services.remove(i.getComponent().getClassName());
            if (s != null) {
                s.destroy();
            }
        }
        return ran;
    }

    /** Answers each new permission request as a person tapping Allow would. */
    private boolean allow() {
        boolean asked = false;
        for (ActivityController<? extends Activity> c : stack) {
            ShadowActivity.PermissionsRequest r = shadowOf(c.get()).getLastRequestedPermission();
            if (r != null && answered.add(r)) {
                shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(r.requestedPermissions);
                // A zero-filled array means every permission is PERMISSION_GRANTED (0). The grant
                // is recorded on the application first, so permission checks made in the callback
                // succeed.
                c.get().onRequestPermissionsResult(r.requestCode, r.requestedPermissions, new int[r.requestedPermissions.length]);
                asked = true;
            }
        }
        return asked;
    }

    /** The storage client's uploads, which run on its own threads, are not done. */
    private static boolean uploading() {
        // Reads, by reflection, the storage SDK's shared default executor. Uploads count as
        // running while a thread is active or a task is queued.
        ThreadPoolExecutor pool = ReflectionHelpers.getStaticField(InternalRequestOperation.class, "executorServiceDefault");
        return pool.getActiveCount() > 0 || !pool.getQueue().isEmpty();
    }

    private static void computeScroll(View v) {
        // Hidden subtrees are skipped entirely, children included.
        if (v.isShown()) {
            v.computeScroll();
            for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
                computeScroll(((ViewGroup) v).getChildAt(i));
            }
        }
    }

    public Activity top() {
        return stack.isEmpty() ? null : stack.get(stack.size() - 1).get();
    }

    /** The visible windows, the topmost first: showing dialogs (but those of activities below), then the top activity. */
    public List<View> windows() {
        List<View> roots = new ArrayList<>();
        // Walked newest first. Dialogs no longer showing are skipped, and so is a dialog whose
        // decor view is already listed.
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            Dialog d = dialogs.get(i);
            Context owner = d.getContext();
            // Unwraps wrapper contexts, such as a themed one, to reach the owning activity. A
            // dialog with no activity behind it is kept whatever screen is on top.
            while (owner instanceof ContextWrapper && !(owner instanceof Activity)) {
                owner = ((ContextWrapper) owner).getBaseContext();
            }
            if (d.isShowing() && d.getWindow() != null && !roots.contains(d.getWindow().getDecorView())
                    && (!(owner instanceof Activity) || owner == top())) {
                roots.add(d.getWindow().getDecorView());
            }
        }
        if (top() != null) {
            roots.add(top().getWindow().getDecorView());
        }
        return roots;
    }

    /** The first shown view whose id name, text, hint or "@drawable" is the given one; "key#n" is the n-th (from 0). */
    public View find(String key) {
        // "btn#2" searches for "btn" and takes n = 2. A '#' at index 0, or one followed by
        // non-digits, leaves the whole key, so "#12" is looked up literally.
        int at = key.lastIndexOf('#');
        boolean nth = at > 0 && key.substring(at + 1).matches("\\d+");
        int n = nth ? Integer.parseInt(key.substring(at + 1)) : 0;
        List<View> found = new ArrayList<>();
        for (View root : windows()) {
            // Windows are searched topmost first, and each tree parent before children, so index 0
            // is the topmost, outermost match.
            find(root, nth ? key.substring(0, at) : key, found);
        }
        // Returns null when there are too few matches; need() turns that into a failure that
        // prints the screen.
        return found.size() > n ? found.get(n) : null;
    }

    private static void find(View v, String key, List<View> found) {
        if (!seen(v)) {
            return;
        }
        // A match is the id's entry name, "@" plus the drawable's resource name, a TextView's text
        // or its hint.
        if (key.equals(idName(v)) || key.equals("@" + drawableName(v)) || (v instanceof TextView && (key.contentEquals(((TextView) v).getText())
                || key.equals(String.valueOf(((TextView) v).getHint()))))) {
            found.add(v);
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                find(g.getChildAt(i), key, found);
            }
        }
    }

    private View need(String key) {
        View v = find(key);
        if (v == null) {
            throw new AssertionError("no view '" + key + "' on screen:\n" + screen());
        }
        return v;
    }

    /** Taps the view (or the nearest clickable parent, or the list row it is in) and waits. */
    public AppDriver tap(String key) {
        View v = need(key);
        // Climbs to the nearest clickable ancestor, but stops at a list row, because row clicks go
        // through the AdapterView, not the row.
        while (!v.isClickable() && v.getParent() instanceof View && !(v.getParent() instanceof AdapterView)) {
            v = (View) v.getParent();
        }
        if (!v.isClickable() && v.getParent() instanceof AdapterView) {
            AdapterView<?> list = (AdapterView<?>) v.getParent();
            int at = list.getPositionForView(v);
            // The position comes from the list itself, so a recycled row view maps to the item it
            // currently shows.
            list.performItemClick(v, at, list.getItemIdAtPosition(at));
        } else {
            v.performClick();
        }
        return waitIdle();
    }

    /** Touches the view with a finger at the fraction of its width (mid height), as for a slider, and waits. */
    public AppDriver touch(String key, float fraction) {
        View v = need(key);
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            long now = SystemClock.uptimeMillis();
            // Both events use the same point; for example, fraction 0.25 on a 400 px wide view
            // touches at x = 100, mid height.
            v.dispatchTouchEvent(MotionEvent.obtain(now, now, action, fraction * v.getWidth(), v.getHeight() / 2f, 0));
        }
        return waitIdle();
    }

    /**
     * Scrolls the list or scroll view holding the view so that it shows, as a swipe would; while the
     * view is not there yet (rows not made), scrolls the shown list a screen at a time, down, then up.
     */
    public AppDriver scroll(String key) {
        // Tries downward first, then upward, up to 50 pages each way. It stops as soon as the key
        // is on screen or nothing can scroll in that direction.
        for (int dir : new int[]{1, -1}) {
            View list;
            // The scrollable view is looked up again on every page, because the screen may change
            // after each waitIdle.
            for (int i = 0; i < 50 && find(key) == null && (list = scrollable(windows(), dir)) != null; i++) {
                if (list instanceof AbsListView) {
                    ((AbsListView) list).scrollListBy(dir * list.getHeight());
                } else {
                    list.scrollBy(0, dir * list.getHeight());
                }
                waitIdle();
            }
        }
        View v = need(key);
        // With immediate set to true, the parents jump rather than animate to bring the whole view
        // into sight.
        v.requestRectangleOnScreen(new Rect(0, 0, v.getWidth(), v.getHeight()), true);
        return waitIdle();
    }

    /** The first view on screen that can scroll that way (1 down, -1 up), topmost window first. */
    private static View scrollable(List<View> views, int dir) {
        for (View v : views) {
            // A view that is hidden or wholly off screen is skipped together with its children.
            if (v.isShown() && v.getGlobalVisibleRect(new Rect())) {
                if (v.canScrollVertically(dir)) {
                    return v;
                }
                List<View> children = new ArrayList<>();
                for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
                    children.add(((ViewGroup) v).getChildAt(i));
                }
                View found = scrollable(children, dir);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Answers the open picture picker (PictureSelector's screen, or a system screen such as the scan
     * screen's album) with the image file, as choosing it there would, and waits for what the app does.
     */
    public AppDriver pick(File file) {
        Activity picker = top();
        // Picker result: the media list is set as the result and the picker finishes; the next
        // waitIdle then removes it and delivers the result to the activity that asked for it.
        if (picker instanceof PictureSelectorSupporterActivity) {
            LocalMedia m = LocalMedia.generateLocalMedia(picker, file.getPath());
            m.setCompressPath(file.getPath()); // the app's compression leaves small pictures as they are
            m.setCompressed(true);
            picker.setResult(Activity.RESULT_OK, PictureSelector.putIntentResult(new ArrayList<>(List.of(m))));
            picker.finish();
        } else if (systemAsk != null) {
            // A system screen has no activity to finish, so the result is handed straight to the
            // asker, with the file's Uri as data.
            shadowOf(systemAsker).receiveResult(systemAsk, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
            systemAsk = null;
        } else {
            throw new AssertionError("no picture picker open:\n" + screen());
        }
        // Choosing takes a moment (the picker ignores an opening within 600 ms of the last one).
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return waitIdle();
    }

    /** Writes the text as a QR code picture into the file, as a shipper prints it. */
    public static File qr(String text, File file) throws IOException, WriterException {
        // 240 by 240 is the requested size; the loops use the matrix's own width and height.
        BitMatrix m = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 240, 240);
        Bitmap bmp = Bitmap.createBitmap(m.getWidth(), m.getHeight(), Bitmap.Config.ARGB_8888);
        for (int y = 0; y < m.getHeight(); y++) {
            for (int x = 0; x < m.getWidth(); x++) {
                bmp.setPixel(x, y, m.get(x, y) ? Color.BLACK : Color.WHITE);
            }
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality argument of 100 has no effect on the pixels.
            bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** Puts a GPS fix on the phone, as its location would, and waits. */
    public AppDriver location(double lat, double lng) {
        return location(lat, lng, null);
    }

    /** Puts a GPS fix on the phone; with a city, the phone's geocoder names that city for the fix. */
    public AppDriver location(double lat, double lng, String city) {
        if (city != null) {
            // The key is the string form of both doubles, e.g. "31.2,121.5". The geocoder
            // therefore matches only when asked with exactly the same values.
            PhoneGeocoder.CITIES.put(lat + "," + lng, city);
        }
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(lat);
        fix.setLongitude(lng);
        fix.setTime(System.currentTimeMillis());
        // The shadow hands the fix to the location manager's listeners, and waitIdle lets the app
        // react to it.
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(LocationManager.class)).simulateLocation(fix);
        return waitIdle();
    }

    /** The phone's geocoder (robolectric.properties): answers a fix with the city that location named for it. */
    @Implements(Geocoder.class)
    public static class PhoneGeocoder {
        static final Map<String, String> CITIES = new HashMap<>();

        @Implementation
        protected static boolean isPresent() {
            // Reporting a geocoder as present lets callers that check isPresent() go on to use it.
            return true;
        }

        @Implementation
        protected List<Address> getFromLocation(double lat, double lng, int max) {
            String city = CITIES.get(lat + "," + lng);
            // An unregistered fix gets an empty list, as a geocoder that finds nothing would
            // return; max is not used.
            if (city == null) {
                return Collections.emptyList();
            }
            Address address = new Address(Locale.CHINA);
            address.setLatitude(lat);
            address.setLongitude(lng);
            address.setLocality(city);
            return Collections.singletonList(address);
        }

        @Resetter
        public static void reset() {
            CITIES.clear();
        }
    }

    /** Types the text into the edit text with the id name (or inside the view with it). */
    public AppDriver type(String key, String text) {
        View v = need(key);
        EditText edit = v instanceof EditText ? (EditText) v : firstEdit(v);
        if (edit == null) {
            throw new AssertionError("no edit text in '" + key + "'");
        }
        // Focus comes first, so focus-dependent listeners fire before the text arrives. setText
        // replaces any existing text rather than appending to it.
        edit.requestFocus();
        edit.setText(text);
        return waitIdle();
    }

    private static EditText firstEdit(View v) {
        if (v instanceof EditText) {
            return (EditText) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                EditText e = firstEdit(((ViewGroup) v).getChildAt(i));
                if (e != null) {
                    return e;
                }
            }
        }
        return null;
    }

    /**
     * Answers the waiting WeChat login as WeChat does when the user approves: the app's WXEntryActivity
     * gets a SendAuth.Resp with the code and the request's state, sent from WeChat's package with the SDK.
     */
    public AppDriver wechat(String code) {
        if (wechatAsk == null) {
            throw new AssertionError("no WeChat request waiting");
        }
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = BaseResp.ErrCode.ERR_OK;
        resp.code = code;
        // The state is rebuilt from the request's extras through SendAuth.Req, so the response
        // carries back the state the app sent.
        resp.state = new SendAuth.Req(wechatAsk.getExtras()).state;
        MMessageActV2.Args answer = new MMessageActV2.Args();
        answer.targetPkgName = RuntimeEnvironment.getApplication().getPackageName();
        answer.content = wechatAsk.getStringExtra(ConstantsAPI.CONTENT);
        answer.bundle = new Bundle();
        resp.toBundle(answer.bundle);
        // The token and the echoed content make the bundle read as a WeChat message reply for the
        // SDK.
        answer.bundle.putString(ConstantsAPI.Token.WX_TOKEN_KEY, ConstantsAPI.Token.WX_TOKEN_VALUE_MSG);
        // Cleared before sending, so the same request cannot be answered twice.
        wechatAsk = null;
        // The sending context reports WeChat's package name; together with the signature installed
        // in the constructor, the delivery looks as if it came from WeChat.
        MMessageActV2.send(new ContextWrapper(RuntimeEnvironment.getApplication()) {
            @Override
            public String getPackageName() {
                return ConstantsAPI.WXApp.WXAPP_PACKAGE_NAME;
            }
        }, answer);
        return waitIdle();
    }

    /** Presses back on the open system screen, the top dialog or activity, and waits. */
    public AppDriver back() {
        // Order of precedence: an open system screen is cancelled first, then the newest showing
        // dialog, then the top activity.
        if (systemAsk != null) {
            shadowOf(systemAsker).receiveResult(systemAsk, Activity.RESULT_CANCELED, null);
            systemAsk = null;
            return waitIdle();
        }
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            if (dialogs.get(i).isShowing()) {
                dialogs.get(i).onBackPressed();
                return waitIdle();
            }
        }
        top().onBackPressed();
        return waitIdle();
    }

    /** The latest toast's text, or null. */
    public String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** The visible view trees as text: class, id name, text, checked/enabled. */
    public String screen() {
        StringBuilder sb = new StringBuilder();
        // The top activity's simple name heads the dump, followed by one indented tree per window,
        // topmost first.
        sb.append("== ").append(top() == null ? "(no activity)" : top().getClass().getSimpleName()).append('\n');
        for (View root : windows()) {
            dump(root, 0, sb);
        }
        if (systemAsk != null) {
            sb.append("system screen open: ").append(systemAsk.getAction()).append('\n');
        }
        if (toast() != null) {
            sb.append("toast: ").append(toast()).append('\n');
        }
        return sb.toString();
    }

    private static void dump(View v, int depth, StringBuilder sb) {
        if (!seen(v)) {
            return;
        }
        sb.append("  ".repeat(depth)).append(v.getClass().getSimpleName());
        String id = idName(v);
        if (id != null) {
            sb.append(" #").append(id);
        }
        String drawable = drawableName(v);
        if (drawable != null) {
            sb.append(" @").append(drawable);
        }
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            sb.append(" \"").append(((TextView) v).getText()).append('"');
        }
        // A hint is printed only while the field is empty, as that is the only time it shows.
        if (v instanceof EditText && ((EditText) v).getHint() != null && ((EditText) v).getText().length() == 0) {
            sb.append(" hint=\"").append(((EditText) v).getHint()).append('"');
        }
        if (v instanceof Checkable) {
            sb.append(((Checkable) v).isChecked() ? " [checked]" : " [unchecked]");
        }
        if (!v.isEnabled()) {
            sb.append(" [disabled]");
        }
        sb.append('\n');
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                dump(g.getChildAt(i), depth + 1, sb);
            }
        }
    }

    /** Shown, and not a page of a pager that is beside the one in sight (such as another tab's page). */
    private static boolean seen(View v) {
        // A view whose grandparent is a ViewPager2 is one of its pages (the pager's inner list is
        // the parent). Such a page counts only if some part of it is on screen, so a neighbouring
        // tab's page, though laid out, is ignored.
        return v.isShown() && !(v.getParent() instanceof View && ((View) v.getParent()).getParent() instanceof ViewPager2
                && !v.getGlobalVisibleRect(new Rect()));
    }

    private static String idName(View v) {
        return resourceName(v, v.getId());
    }

    /** An image view's drawable by the resource it was loaded from. */
    private static String drawableName(View v) {
        Drawable d = v instanceof ImageView ? ((ImageView) v).getDrawable() : null;
        return d == null ? null : resourceName(v, shadowOf(d).getCreatedFromResId());
    }

    private static String resourceName(View v, int id) {
        // Both NO_ID (-1) and 0 are treated as "no resource".
        if (id == View.NO_ID || id == 0) {
            return null;
        }
        try {
            return v.getResources().getResourceEntryName(id);
        } catch (Resources.NotFoundException e) {
            return null;
        }
    }

    /** Draws the visible windows into a PNG file. */
    public void shot(String file) throws Exception {
        View root = top().getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        List<View> roots = windows();
        for (int i = roots.size() - 1; i >= 0; i--) {
            View w = roots.get(i);
            canvas.save();
            // Windows are drawn bottom up onto a canvas the size of the activity. Each other
            // window is centred, the way a dialog would be: a 600×400 dialog on a 1080×1920 screen
            // lands at (240, 760).
            canvas.translate((root.getWidth() - w.getWidth()) / 2f, w == root ? 0 : (root.getHeight() - w.getHeight()) / 2f);
            w.draw(canvas);
            canvas.restore();
        }
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    private static void sleep(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            // Restores the interrupt flag so later code can see it; the wait loop itself keeps
            // going.
            Thread.currentThread().interrupt();
        }
    }
}
