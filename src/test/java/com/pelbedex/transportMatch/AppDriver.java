package com.pelbedex.transportMatch;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Checkable;
import android.widget.EditText;
import android.widget.TextView;

import com.pelbedex.transportMatch.server.ReplacementServer;
import com.xuexiang.xhttp2.XHttpSDK;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;

import io.reactivex.plugins.RxJavaPlugins;

/**
 * Drives the app in Robolectric as a person would: launches the activities it starts, finds views by
 * id name or text on the visible windows, taps, types, goes back, and waits for pending work.
 * Used by the start command (StartApp) and the tests.
 */
public final class AppDriver {
    private static ReplacementServer server;
    /** Work scheduled on RxJava's schedulers (the app's requests) that has not finished yet. */
    private static final AtomicInteger PENDING = new AtomicInteger();
    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    private final Set<ActivityController<? extends Activity>> paused = new HashSet<>();

    public AppDriver() {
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
        launch(intent);
        return waitIdle();
    }

    private void launch(Intent intent) {
        try {
            Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            if (!stack.isEmpty() && !top().isFinishing()) {
                paused.add(stack.get(stack.size() - 1).pause()); // resumes when it is on top again
            }
            stack.add(Robolectric.buildActivity(cls, intent).setup());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Runs the main looper until it and the app's requests stay quiet, launching started activities.
     * The clock is moved on to tasks due within the next second (such as the splash screen's delay).
     */
    public AppDriver waitIdle() {
        long quietSince = System.currentTimeMillis();
        long end = quietSince + 20000;
        while (System.currentTimeMillis() < end) {
            boolean busy = PENDING.get() > 0 || XHttpSDK.getClient().dispatcher().runningCallsCount() > 0;
            if (!shadowOf(Looper.getMainLooper()).isIdle()) {
                shadowOf(Looper.getMainLooper()).idle();
                busy = true;
            }
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null && next.getComponent() != null) {
                launch(next);
                busy = true;
            }
            for (int i = stack.size() - 1; i >= 0; i--) {
                if (stack.get(i).get().isFinishing()) {
                    ActivityController<? extends Activity> gone = stack.remove(i);
                    (paused.remove(gone) ? gone : gone.pause()).stop().destroy();
                    if (i == stack.size() && paused.remove(stack.get(i - 1))) {
                        stack.get(i - 1).resume();
                    }
                    busy = true;
                }
            }
            long due = shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime().toMillis() - SystemClock.uptimeMillis();
            if (!busy && due >= 0 && due <= 1000 && shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime().toMillis() > 0) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(due));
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

    public Activity top() {
        return stack.isEmpty() ? null : stack.get(stack.size() - 1).get();
    }

    /** The visible windows, the topmost first: showing dialogs, then the top activity. */
    public List<View> windows() {
        List<View> roots = new ArrayList<>();
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            Dialog d = dialogs.get(i);
            if (d.isShowing() && d.getWindow() != null && !roots.contains(d.getWindow().getDecorView())) {
                roots.add(d.getWindow().getDecorView());
            }
        }
        if (top() != null) {
            roots.add(top().getWindow().getDecorView());
        }
        return roots;
    }

    /** The first shown view whose id name, text or hint is the given one; "key#n" is the n-th (from 0). */
    public View find(String key) {
        int at = key.lastIndexOf('#');
        boolean nth = at > 0 && key.substring(at + 1).matches("\\d+");
        int n = nth ? Integer.parseInt(key.substring(at + 1)) : 0;
        List<View> found = new ArrayList<>();
        for (View root : windows()) {
            find(root, nth ? key.substring(0, at) : key, found);
        }
        return found.size() > n ? found.get(n) : null;
    }

    private static void find(View v, String key, List<View> found) {
        if (!v.isShown()) {
            return;
        }
        if (key.equals(idName(v)) || (v instanceof TextView && (key.contentEquals(((TextView) v).getText())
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

    /** Taps the view (or the nearest clickable parent) and waits. */
    public AppDriver tap(String key) {
        View v = need(key);
        while (!v.isClickable() && v.getParent() instanceof View) {
            v = (View) v.getParent();
        }
        v.performClick();
        return waitIdle();
    }

    /** Types the text into the edit text with the id name (or inside the view with it). */
    public AppDriver type(String key, String text) {
        View v = need(key);
        EditText edit = v instanceof EditText ? (EditText) v : firstEdit(v);
        if (edit == null) {
            throw new AssertionError("no edit text in '" + key + "'");
        }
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

    /** Presses back on the top dialog or activity, and waits. */
    public AppDriver back() {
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
        sb.append("== ").append(top() == null ? "(no activity)" : top().getClass().getSimpleName()).append('\n');
        for (View root : windows()) {
            dump(root, 0, sb);
        }
        if (toast() != null) {
            sb.append("toast: ").append(toast()).append('\n');
        }
        return sb.toString();
    }

    private static void dump(View v, int depth, StringBuilder sb) {
        if (!v.isShown()) {
            return;
        }
        sb.append("  ".repeat(depth)).append(v.getClass().getSimpleName());
        String id = idName(v);
        if (id != null) {
            sb.append(" #").append(id);
        }
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            sb.append(" \"").append(((TextView) v).getText()).append('"');
        }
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

    private static String idName(View v) {
        if (v.getId() == View.NO_ID) {
            return null;
        }
        try {
            return v.getResources().getResourceEntryName(v.getId());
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
            Thread.currentThread().interrupt();
        }
    }
}
