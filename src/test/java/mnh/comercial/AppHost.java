package mnh.comercial;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.text.Layout;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The host's part under Robolectric, as Android would do it and no more: grants the permissions, launches main from
 * the manifest's LAUNCHER intent, creates each service and activity the app starts (pausing the one below, resuming
 * it when the top one finishes), and runs the main looper and the clock.
 */
public class AppHost {
    public static final String[] PERMISSIONS = { "android.permission.READ_PHONE_STATE",
            "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.ACCESS_FINE_LOCATION",
            "android.permission.ACCESS_COARSE_LOCATION", "android.permission.CAMERA" };
    public final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    public final List<Service> services = new ArrayList<>();
    /** Intents the app started for other apps (settings, dialer, camera). */
    public final List<Intent> external = new ArrayList<>();
    private int startId;
    /**
     * Each static field's value at class load, recorded on the first newProcess call in this JVM
     * and reused by every later call.
     */
    private static java.util.Map<java.lang.reflect.Field, Object> initialStatics;

    /**
     * A new process, as Android gives after the app was killed: every static of the app and its runtime is back to
     * its value at class load. Files and databases stay.
     */
    @SuppressWarnings("unchecked")
    public static void newProcess() {
        try {
            if (initialStatics == null) {
                initialStatics = new java.util.HashMap<>();
                // Only compiled app classes are walked, so the relative path must resolve from the
                // module's working directory.
                java.nio.file.Path root = java.nio.file.Paths.get("target/classes");
                try (java.util.stream.Stream<java.nio.file.Path> files = java.nio.file.Files.walk(root)) {
                    for (java.nio.file.Path f : (Iterable<java.nio.file.Path>) files::iterator) {
                        String name = root.relativize(f).toString();
                        // Reads as "not a class file, or under com/ without comercial in its
                        // path": such entries are skipped and every other class is loaded.
                        if (!name.endsWith(".class") || name.startsWith("com/") && !name.contains("comercial"))
                            continue;
                        // Loading with initialize set to true runs each class's static
                        // initializers first, so the recorded values are those right after class
                        // load.
                        Class<?> c = Class.forName(name.replace('/', '.').replace(".class", ""), true,
                                AppHost.class.getClassLoader());
                        for (java.lang.reflect.Field fd : c.getDeclaredFields())
                            if (java.lang.reflect.Modifier.isStatic(fd.getModifiers()) && !fd.isSynthetic()
                                    && !fd.getType().isEnum()) {
                                fd.setAccessible(true);
                                Object v = fd.get(null);
                                boolean fin = java.lang.reflect.Modifier.isFinal(fd.getModifiers());
                                // A final field cannot be set again, so a final collection or map
                                // is kept as a pair: the live instance and a copy of its contents
                                // at load.
                                if (fin && v instanceof java.util.Collection)
                                    v = new Object[] { v, new ArrayList<>((java.util.Collection<?>) v) };
                                else if (fin && v instanceof java.util.Map)
                                    v = new Object[] { v, new java.util.HashMap<>((java.util.Map<?, ?>) v) };
                                // Any other final static is recorded but never restored below.
                                initialStatics.put(fd, v);
                            }
                    }
                }
            }
            for (java.util.Map.Entry<java.lang.reflect.Field, Object> e : initialStatics.entrySet()) {
                java.lang.reflect.Field fd = e.getKey();
                // Non-final statics get their recorded value back. Final collections and maps keep
                // their instance and are refilled from the copy.
                if (!java.lang.reflect.Modifier.isFinal(fd.getModifiers()))
                    fd.set(null, e.getValue());
                else if (e.getValue() instanceof Object[]) {
                    Object[] kept = (Object[]) e.getValue();
                    if (kept[0] instanceof java.util.Collection) {
                        ((java.util.Collection<Object>) kept[0]).clear();
                        ((java.util.Collection<Object>) kept[0]).addAll((java.util.Collection<?>) kept[1]);
                    } else {
                        ((java.util.Map<Object, Object>) kept[0]).clear();
                        ((java.util.Map<Object, Object>) kept[0]).putAll((java.util.Map<?, ?>) kept[1]);
                    }
                }
            }
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    public void grantAll() {
        shadowOf(app()).grantPermissions(PERMISSIONS);
    }

    /** Launches the app in a new process as the launcher does, and runs it until the menu is up. */
    public main launch() {
        newProcess();
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(app().getPackageName());
        // Null when the manifest has no launcher activity; the explicit intent to main is then
        // used instead.
        Intent resolved = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
        start(resolved != null ? resolved : launcher.setClass(app(), main.class));
        // Three seconds of looper time, which covers the app's startup up to the menu.
        run(Duration.ofSeconds(3));
        // Fails with a ClassCastException if anything other than main is on top by then.
        return (main) top();
    }

    public Activity top() {
        return stack.isEmpty() ? null : stack.get(stack.size() - 1).get();
    }

    @SuppressWarnings("unchecked")
    private void start(Intent intent) {
        try {
            Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            // The screen below is paused and stopped before the new one is created, in the order
            // Android uses.
            if (!stack.isEmpty())
                stack.get(stack.size() - 1).pause().stop();
            // setup runs create, start and resume, so the new screen is on top and resumed once
            // this returns.
            stack.add(Robolectric.buildActivity(cls, intent).setup());
        } catch (ClassNotFoundException e) {
            throw new RuntimeException(e);
        }
    }

    /** Runs the app for the given time, doing the host's part whenever the app asks for it. */
    public void run(Duration time) {
        long step = 50;
        // The bound is inclusive. For 3 s: t = 0, 50, …, 3000 gives 61 steps, so the clock moves
        // 3050 ms.
        for (long t = 0; t <= time.toMillis(); t += step) {
            pump();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(step));
        }
        pump();
    }

    /** Opens a screen by its intent, as the app's screens that are not in this project open it. */
    public Activity open(Class<? extends Activity> screen) {
        app().startActivity(new Intent(app(), screen).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        pump();
        return top();
    }

    /** Posts the user's answer to a dialog that the next step shows as a modal one. */
    public static void answer(Runnable user) {
        // Queued on the app's handler before the step that shows the dialog, so it runs while that
        // dialog waits for an answer.
        anywheresoftware.b4a.BA.handler.post(user);
    }

    /** Runs the app until the condition holds (work on other threads included), for at most ten seconds. */
    public void runUntil(java.util.function.BooleanSupplier condition) {
        // Wall-clock time, not looper time, because work on other threads moves on in real time.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end)
                throw new AssertionError("timed out");
            pump();
            try {
                // The sleep lets other threads make progress between checks.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        pump();
    }

    /** Runs what is due now, creating what the app started. */
    @SuppressWarnings("unchecked")
    public void pump() {
        ShadowApplication sa = shadowOf(app());
        // Capped at 100 rounds so an app that keeps starting things cannot hang the test; after
        // the cap it returns with work possibly still pending.
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            // Each round handles one thing and then idles again: services first, then activities,
            // then a finished top screen.
            Intent s = sa.getNextStartedService();
            if (s != null) {
                try {
                    Class<? extends Service> cls = (Class<? extends Service>) Class
                            .forName(s.getComponent().getClassName());
                    // Each service is created and started once with flags 0 and the next start id,
                    // counting from 1.
                    services.add(Robolectric.buildService(cls, s).create().startCommand(0, ++startId).get());
                } catch (ClassNotFoundException e) {
                    throw new RuntimeException(e);
                }
                continue;
            }
            Intent a = sa.getNextStartedActivity();
            if (a != null) {
                // Only explicit intents to this package become screens. Implicit ones and those
                // for other packages are only recorded.
                if (a.getComponent() != null && a.getComponent().getPackageName().equals(app().getPackageName()))
                    start(a);
                else
                    external.add(a);
                continue;
            }
            if (!stack.isEmpty() && top().isFinishing()) {
                // The finished top screen is destroyed and the one below is restarted and resumed,
                // as when Android goes back.
                stack.remove(stack.size() - 1).pause().stop().destroy();
                if (!stack.isEmpty())
                    stack.get(stack.size() - 1).restart().resume();
                continue;
            }
            return;
        }
    }

    /** Taps the view at its place on the screen, as a finger does; fails when no part of it lies inside the window. */
    public void tap(View v) {
        Rect r = new Rect();
        // False when no part of the view lies in the window, for example when a parent clips it
        // away.
        if (!v.getGlobalVisibleRect(r))
            throw new AssertionError("off the screen: " + (v instanceof TextView ? ((TextView) v).getText() : v));
        long t = SystemClock.uptimeMillis();
        for (int action : new int[] { MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP })
            v.getRootView().dispatchTouchEvent(MotionEvent.obtain(t, t, action, r.exactCenterX(), r.exactCenterY(), 0));
        pump();
    }

    /** Where the view lies in its window. */
    public static Rect place(View v) {
        int[] at = new int[2];
        v.getLocationInWindow(at);
        return new Rect(at[0], at[1], at[0] + v.getWidth(), at[1] + v.getHeight());
    }

    /** The texts below v that their views do not show whole, each on its own lines (text measured as drawn). */
    public static List<String> cut(View v) {
        List<String> out = new ArrayList<>();
        if (v instanceof TextView && shown(v)) {
            TextView t = (TextView) v;
            String s = t.getText().toString();
            Layout l = t.getLayout();
            // "Whole" means a layout exists, there is one line per hard line (so no wrapping), the
            // last line reaches the end of the text (no ellipsis), and the lines fit the height.
            // Example: "A\nB" splits into 2; the -1 limit keeps a trailing empty line, so "A\n"
            // also gives 2.
            boolean whole = l != null && l.getLineCount() == s.split("\n", -1).length
                    && l.getLineEnd(l.getLineCount() - 1) == s.length()
                    && l.getHeight() <= t.getHeight() - t.getTotalPaddingTop() - t.getTotalPaddingBottom();
            // Each line must also fit the width inside the padding. A text view not laid out yet
            // (null layout) counts as cut.
            for (int i = 0; whole && i < l.getLineCount(); i++)
                whole = l.getLineWidth(i) <= t.getWidth() - t.getTotalPaddingLeft() - t.getTotalPaddingRight();
            if (!whole)
                out.add(s);
        }
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
                out.addAll(cut(((ViewGroup) v).getChildAt(i)));
        return out;
    }

    /** The first visible text view below v whose text is the given one, or null. */
    public static TextView find(View v, String text) {
        if (!shown(v))
            return null;
        if (v instanceof TextView && ((TextView) v).getText().toString().equals(text))
            return (TextView) v;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                TextView t = find(((ViewGroup) v).getChildAt(i), text);
                if (t != null)
                    return t;
            }
        return null;
    }

    /** Shown: visible and, once on screen, laid out with a size. */
    private static boolean shown(View v) {
        // A detached view counts as shown whenever it is VISIBLE. An attached one also needs a
        // nonzero width and height. Only the view's own visibility is read; find and collect stop
        // at a hidden parent.
        return v.getVisibility() == View.VISIBLE
                && (!v.isAttachedToWindow() || v.getWidth() > 0 && v.getHeight() > 0);
    }

    /** The texts the window shows, one per visible text view, in screen order. */
    public static List<String> texts(View v) {
        List<String> out = new ArrayList<>();
        collect(v, out);
        return out;
    }

    private static void collect(View v, List<String> out) {
        if (!shown(v))
            return;
        // Empty texts are left out. The order is depth-first in child order.
        if (v instanceof TextView && ((TextView) v).getText().length() > 0)
            out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
                collect(((ViewGroup) v).getChildAt(i), out);
    }
}
