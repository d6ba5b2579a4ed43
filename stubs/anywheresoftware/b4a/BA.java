// Replacement of the generated code's runtime core (written here from its call sites): module subs found
// by name, events raised into them, resumable subs woken by WaitFor/Sleep, and the activity/service wiring.
package anywheresoftware.b4a;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.lang.ref.WeakReference;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;

public class BA {
    public static Application applicationContext;
    public static final Handler handler = new Handler(Looper.getMainLooper());
    public static final Locale cul = Locale.US;
    public static final ThreadLocal<Object> senderHolder = new ThreadLocal<Object>();
    private static WeakReference<Activity> resumedActivity = new WeakReference<Activity>(null);
    private static final ArrayList<Waiter> waiters = new ArrayList<Waiter>();
    private static Exception lastException;
    private static final ArrayList<WeakReference<Activity>> liveActivities = new ArrayList<WeakReference<Activity>>();

    public Activity activity;
    public Service service;
    public final Context context;
    public final BALayout vg;
    public final String className;
    public HashMap<String, Method> htSubs;
    public SharedProcessBA sharedProcessBA;
    private final BA owner;
    private final Object classInstance;
    private boolean paused;
    private final ArrayList<Runnable> heldWhilePaused = new ArrayList<Runnable>();
    private final HashMap<Integer, IOnActivityResult> resultListeners = new HashMap<Integer, IOnActivityResult>();

    public BA(Context context, BALayout vg, BA processBA, String packageName, String className) {
        if (applicationContext == null) {
            applicationContext = (Application) context.getApplicationContext();
            applicationContext.registerActivityLifecycleCallbacks(new Tracker());
        }
        this.context = context;
        this.vg = vg;
        this.className = className;
        this.classInstance = null;
        if (context instanceof Activity) {
            activity = (Activity) context;
            liveActivities.add(new WeakReference<Activity>(activity));
        }
        if (context instanceof Service)
            service = (Service) context;
        owner = processBA == null ? this : processBA;
        if (processBA != null) {
            htSubs = processBA.htSubs;
            sharedProcessBA = processBA.sharedProcessBA;
        } else
            sharedProcessBA = new SharedProcessBA();
    }

    /** The BA of a class-module instance: its own subs, called on the instance. */
    public BA(BA parent, Object classInstance, HashMap<String, Method> htSubs, String className) {
        this.context = parent.context;
        this.vg = parent.vg;
        this.activity = parent.activity;
        this.service = parent.service;
        this.className = className;
        this.classInstance = classInstance;
        this.htSubs = htSubs;
        this.sharedProcessBA = parent.sharedProcessBA;
        owner = this;
    }

    public static class SharedProcessBA {
        public WeakReference<BA> activityBA;
    }

    public interface IterableList {
        Object Get(int index);
        int getSize();
    }

    public interface SubDelegator {
        Object SubNotFound = new Object();
        Object callSub(String sub, Object sender, Object[] args) throws Exception;
    }

    public abstract static class ResumableSub {
        public int state;
        public int catchState;
        public abstract void resume(BA ba, Object[] result) throws Exception;
    }

    private static class Waiter {
        final String event;
        final BA ba;
        final ResumableSub rsub;
        final Object filter;
        Waiter(String event, BA ba, ResumableSub rsub, Object filter) {
            this.event = event;
            this.ba = ba;
            this.rsub = rsub;
            this.filter = filter;
        }
    }

    private class Tracker implements Application.ActivityLifecycleCallbacks {
        public void onActivityResumed(Activity a) { resumedActivity = new WeakReference<Activity>(a); }
        public void onActivityCreated(Activity a, Bundle b) {
            resumedActivity = new WeakReference<Activity>(a);
            liveActivities.add(new WeakReference<Activity>(a));
        }
        public void onActivityStarted(Activity a) {}
        public void onActivityPaused(Activity a) {}
        public void onActivityStopped(Activity a) {}
        public void onActivitySaveInstanceState(Activity a, Bundle b) {}
        public void onActivityDestroyed(Activity a) {}
    }

    /** The activity to show dialogs on and start things from: this BA's own, else the newest one on screen. */
    public Activity getActivity() {
        if (activity != null)
            return activity;
        if (sharedProcessBA.activityBA != null && sharedProcessBA.activityBA.get() != null)
            return sharedProcessBA.activityBA.get().activity;
        return resumedActivity.get();
    }

    /** Finishes every activity and stops every service the app declares; the process itself stays. */
    public static void exitApplication() {
        for (WeakReference<Activity> r : liveActivities)
            if (r.get() != null)
                r.get().finish();
        liveActivities.clear();
        try {
            android.content.pm.ServiceInfo[] declared = applicationContext.getPackageManager().getPackageInfo(
                    applicationContext.getPackageName(), android.content.pm.PackageManager.GET_SERVICES).services;
            for (android.content.pm.ServiceInfo si : declared)
                applicationContext.stopService(new Intent().setClassName(applicationContext, si.name));
        } catch (android.content.pm.PackageManager.NameNotFoundException e) {
            throw new RuntimeException(e);
        }
    }

    public static void LogInfo(String msg) {
        Log.i("B4A", msg == null ? "null" : msg);
    }

    /**
     * Always false in this stub, as in a build that does not run in the debugger's shell mode.
     */
    public static boolean isShellModeRuntimeCheck(BA ba) {
        return false;
    }

    public void loadHtSubs(Class<?> cls) {
        htSubs = new HashMap<String, Method>();
        for (Method m : cls.getDeclaredMethods()) {
            if (m.getName().startsWith("_")) {
                m.setAccessible(true);
                htSubs.put(m.getName().substring(1).toLowerCase(cul), m);
            }
        }
    }

    public boolean subExists(String sub) {
        return htSubs != null && htSubs.containsKey(sub.toLowerCase(cul));
    }

    public boolean runHook(String name, Object target, Object[] args) {
        return false;
    }

    public void setActivityPaused(boolean value) {
        owner.paused = value;
        if (!value) {
            ArrayList<Runnable> held = new ArrayList<Runnable>(owner.heldWhilePaused);
            owner.heldWhilePaused.clear();
            for (Runnable r : held)
                r.run();
        }
    }

    public void setLastException(Exception e) {
        lastException = e;
    }

    public static Exception getLastException() {
        return lastException;
    }

    public Object raiseEvent(Object sender, String event, Object... params) {
        return raiseEvent2(sender, false, event, false, params);
    }

    public Object raiseEvent2(Object sender, boolean allowDuringPause, String event, boolean throwErrorIfMissingSub,
            Object... params) {
        event = event.toLowerCase(cul);
        Waiter w = takeWaiter(event, sender);
        if (w != null) {
            w.ba.runResumable(w.rsub, params);
            return null;
        }
        if (owner.paused && !allowDuringPause) {
            LogInfo("ignoring event: " + event);
            return null;
        }
        Method m = htSubs == null ? null : htSubs.get(event);
        // A missing sub gives null here even when throwErrorIfMissingSub is set, whereas the
        // runtime throws in that case.
        if (m == null)
            return null;
        Object[] args = params == null ? new Object[0] : params;
        int n = m.getParameterTypes().length;
        if (args.length != n) {
            Object[] fitted = new Object[n];
            System.arraycopy(args, 0, fitted, 0, Math.min(n, args.length));
            args = fitted;
        }
        Object previous = senderHolder.get();
        senderHolder.set(sender);
        try {
            return m.invoke(classInstance, args);
        } catch (InvocationTargetException e) {
            throw uncaught(e.getCause());
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        } finally {
            senderHolder.set(previous);
        }
    }

    public Object raiseEventFromUI(final Object sender, final String event, final Object... params) {
        handler.post(new Runnable() {
            public void run() {
                raiseEvent2(sender, false, event, false, params);
            }
        });
        return null;
    }

    public void raiseEventFromDifferentThread(final Object sender, Object container, int taskId, final String event,
            boolean throwErrorIfMissingSub, final Object[] params) {
        handler.post(new Runnable() {
            public void run() {
                raiseEvent2(sender, false, event, false, params);
            }
        });
    }

    /** Registers a one-shot wait: the next matching event resumes the sub instead of calling a handler. */
    public static void registerWaitFor(String event, BA ba, ResumableSub rsub, Object filter) {
        synchronized (waiters) {
            waiters.add(new Waiter(event.toLowerCase(cul), ba, rsub, filter));
        }
    }

    private Waiter takeWaiter(String event, Object sender) {
        synchronized (waiters) {
            for (Iterator<Waiter> it = waiters.iterator(); it.hasNext();) {
                Waiter w = it.next();
                if (!w.event.equals(event))
                    continue;
                boolean match = w.filter == null ? w.ba.owner == owner
                        : w.filter == sender || (w.filter instanceof AbsObjectWrapper
                                && ((AbsObjectWrapper<?>) w.filter).getObjectOrNull() == sender);
                if (match) {
                    it.remove();
                    return w;
                }
            }
        }
        return null;
    }

    /** Wakes every sub waiting on a sender (a finished resumable sub's "complete" waiters). */
    public static void raiseToWaiters(String event, Object sender, Object[] params) {
        Waiter w;
        while ((w = anyWaiter(event, sender)) != null)
            w.ba.runResumable(w.rsub, params);
    }

    private static Waiter anyWaiter(String event, Object sender) {
        synchronized (waiters) {
            for (Iterator<Waiter> it = waiters.iterator(); it.hasNext();) {
                Waiter w = it.next();
                if (w.event.equals(event) && w.filter instanceof AbsObjectWrapper
                        && ((AbsObjectWrapper<?>) w.filter).getObjectOrNull() == sender) {
                    it.remove();
                    return w;
                }
            }
        }
        return null;
    }

    /** Resumes a sub now, or when its activity resumes if it is paused. */
    public void runResumable(final ResumableSub rsub, final Object[] result) {
        Runnable r = new Runnable() {
            public void run() {
                try {
                    rsub.resume(BA.this, result);
                } catch (Exception e) {
                    throw uncaught(e);
                }
            }
        };
        if (owner.paused)
            owner.heldWhilePaused.add(r);
        else
            r.run();
    }

    /** An error that no sub caught: reported to the starter's Application_Error, then rethrown. */
    static RuntimeException uncaught(Throwable e) {
        Log.e("B4A", "uncaught error", e);
        try {
            Class<?> starter = Class.forName(applicationContext.getPackageName() + ".starter");
            Method m = starter.getMethod("_application_error", anywheresoftware.b4a.objects.B4AException.class,
                    String.class);
            anywheresoftware.b4a.objects.B4AException ex = new anywheresoftware.b4a.objects.B4AException();
            ex.setObject(e instanceof Exception ? (Exception) e : new Exception(e));
            m.invoke(null, ex, Log.getStackTraceString(e));
        } catch (Throwable ignored) {
            Log.e("B4A", "Application_Error failed", ignored);
        }
        return e instanceof RuntimeException ? (RuntimeException) e : new RuntimeException(e);
    }

    public void startActivityForResult(IOnActivityResult listener, Intent intent) {
        Activity a = getActivity();
        int requestCode = (int) (System.nanoTime() & 0xffff);
        BA target = sharedProcessBA.activityBA != null && sharedProcessBA.activityBA.get() != null
                ? sharedProcessBA.activityBA.get() : this;
        target.resultListeners.put(requestCode, listener);
        a.startActivityForResult(intent, requestCode);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        BA target = sharedProcessBA.activityBA != null && sharedProcessBA.activityBA.get() != null
                ? sharedProcessBA.activityBA.get() : this;
        IOnActivityResult l = target.resultListeners.remove(requestCode);
        if (l != null)
            l.ResultArrived(resultCode, data);
    }

    public static String NumberToString(double value) {
        if (value == Math.rint(value) && !Double.isInfinite(value) && Math.abs(value) < 1e15)
            return Long.toString((long) value);
        return new BigDecimal(Double.toString(value)).toPlainString();
    }

    public static String NumberToString(long value) {
        return Long.toString(value);
    }

    public static String NumberToString(int value) {
        return Integer.toString(value);
    }

    public static CharSequence ObjectToCharSequence(Object o) {
        if (o instanceof CharSequence)
            return (CharSequence) o;
        return ObjectToString(o);
    }

    public static String ObjectToString(Object o) {
        if (o instanceof Double || o instanceof Float)
            return NumberToString(((Number) o).doubleValue());
        if (o instanceof Number)
            return NumberToString(((Number) o).longValue());
        return String.valueOf(o);
    }

    public static double ObjectToNumber(Object o) {
        if (o instanceof Number)
            return ((Number) o).doubleValue();
        return Double.parseDouble(String.valueOf(o).trim());
    }

    public static int switchObjectToInt(Object test, Object... values) {
        for (int i = 0; i < values.length; i++) {
            Object v = values[i];
            if (test instanceof Number && v instanceof Number) {
                if (((Number) test).doubleValue() == ((Number) v).doubleValue())
                    return i;
            } else if (test != null && v != null && test.toString().equals(v.toString()))
                return i;
        }
        return -1;
    }

    /** The fields of a record type, as "[name=value, ...]". */
    public static String TypeToString(Object o, boolean includeClassName) {
        StringBuilder sb = new StringBuilder("[");
        for (java.lang.reflect.Field f : o.getClass().getDeclaredFields()) {
            if (java.lang.reflect.Modifier.isStatic(f.getModifiers()) || f.isSynthetic())
                continue;
            try {
                f.setAccessible(true);
                if (sb.length() > 1)
                    sb.append(", ");
                sb.append(f.getName()).append('=').append(f.get(o));
            } catch (IllegalAccessException e) {
                throw new RuntimeException(e);
            }
        }
        return sb.append(']').toString();
    }
}
