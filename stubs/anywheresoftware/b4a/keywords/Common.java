// Replacement of the runtime's keywords (written from the generated code's call sites): every member is static.
package anywheresoftware.b4a.keywords;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.MessageQueue;
import android.util.Log;
import android.widget.Toast;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.Msgbox;
import anywheresoftware.b4a.keywords.constants.Colors;
import anywheresoftware.b4a.keywords.constants.DialogResponse;
import anywheresoftware.b4a.keywords.constants.Gravity;
import anywheresoftware.b4a.keywords.constants.KeyCodes;
import anywheresoftware.b4a.keywords.constants.TypefaceWrapper;
import anywheresoftware.b4a.objects.B4AException;
import anywheresoftware.b4a.objects.IntentWrapper;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;
import anywheresoftware.b4a.objects.streams.File;

import java.io.InputStream;
import java.lang.reflect.Method;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;
import java.util.Random;

public class Common {
    public static final boolean True = true;
    public static final boolean False = false;
    public static final Object Null = null;
    public static final String CRLF = "\n";
    public static float Density = 1f;
    public static final Colors Colors = new Colors();
    public static final Gravity Gravity = new Gravity();
    public static final KeyCodes KeyCodes = new KeyCodes();
    public static final DialogResponse DialogResponse = new DialogResponse();
    public static final TypefaceWrapper Typeface = new TypefaceWrapper();
    public static final File File = new File();
    public static final DateTime DateTime = new DateTime();
    public static final Regex Regex = new Regex();
    private static ProgressDialog progressDialog;
    private static final Random random = new Random();

    /** The handle of a resumable sub, awaited through WaitFor("complete", ...). */
    public static class ResumableSubWrapper extends AbsObjectWrapper<BA.ResumableSub> {
    }

    // ---- resumable subs

    public static void Sleep(final BA ba, final BA.ResumableSub rsub, int milliseconds) {
        BA.handler.postDelayed(new Runnable() {
            public void run() {
                ba.runResumable(rsub, null);
            }
        }, Math.max(0, milliseconds));
    }

    public static void WaitFor(String event, BA ba, BA.ResumableSub rsub, Object senderFilter) {
        BA.registerWaitFor(event, ba, rsub, senderFilter);
    }

    public static void ReturnFromResumableSub(final BA.ResumableSub rsub, final Object value) {
        BA.handler.post(new Runnable() {
            public void run() {
                BA.raiseToWaiters("complete", rsub, new Object[] { value });
            }
        });
    }

    // ---- subs of other modules

    private static Method findSub(Object module, String sub, int args) {
        Class<?> c = module instanceof Class ? (Class<?>) module : module.getClass();
        for (Method m : c.getDeclaredMethods())
            if (m.getName().equalsIgnoreCase("_" + sub) && (args < 0 || m.getParameterTypes().length == args)) {
                m.setAccessible(true);
                return m;
            }
        return null;
    }

    private static Object callSub(Object module, String sub, Object... args) {
        Method m = findSub(module, sub, args.length);
        if (m == null)
            return "";
        try {
            Object target = java.lang.reflect.Modifier.isStatic(m.getModifiers()) ? null : module;
            return m.invoke(target, args);
        } catch (java.lang.reflect.InvocationTargetException e) {
            throw e.getCause() instanceof RuntimeException ? (RuntimeException) e.getCause()
                    : new RuntimeException(e.getCause());
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }

    public static boolean SubExists(BA ba, Object module, String sub) {
        return module != null && findSub(module, sub, -1) != null;
    }

    public static Object CallSubNew(BA ba, Object module, String sub) {
        return callSub(module, sub);
    }

    public static Object CallSubNew3(BA ba, Object module, String sub, Object arg1, Object arg2) {
        return callSub(module, sub, arg1, arg2);
    }

    /** Raises the sub later on the module's own BA, so a sub waiting for that event resumes. */
    public static void CallSubDelayed3(BA ba, final Object module, final String sub, final Object arg1,
            final Object arg2) {
        // The event goes only to the target's processBA here. The runtime's CallSubDelayed also
        // starts a service that is not running, or holds the call until a paused activity resumes.
        BA.handler.post(new Runnable() {
            public void run() {
                try {
                    BA target = (BA) ((Class<?>) module).getField("processBA").get(null);
                    target.raiseEvent(module, sub.toLowerCase(BA.cul), arg1, arg2);
                } catch (ReflectiveOperationException e) {
                    throw new RuntimeException(e);
                }
            }
        });
    }

    public static Object Sender(BA ba) {
        return BA.senderHolder.get();
    }

    // ---- components

    private static Context startContext(BA ba) {
        Activity a = ba.getActivity();
        return a != null ? a : BA.applicationContext;
    }

    public static void StartActivity(BA ba, Object activity) {
        Context ctx = startContext(ba);
        Intent i;
        if (activity instanceof Intent)
            i = (Intent) activity;
        else if (activity instanceof IntentWrapper)
            i = ((IntentWrapper) activity).getObject();
        else
            i = new Intent(ctx, (Class<?>) activity);
        if (!(ctx instanceof Activity))
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ctx.startActivity(i);
    }

    public static void StartService(BA ba, Object service) {
        BA.applicationContext.startService(new Intent(BA.applicationContext, (Class<?>) service));
    }

    /** Ends the app: every activity is finished and every service stopped; the process itself stays. */
    public static void ExitApplication() {
        // The runtime's ExitApplication also ends the process, which this stub leaves running.
        BA.exitApplication();
    }

    // ---- dimensions

    public static int DipToCurrent(int length) {
        return Math.round(length * BALayout.getDeviceScale());
    }

    public static int PerXToCurrent(float percentage, BA ba) {
        int w = ba.vg != null && ba.vg.getWidth() > 0 ? ba.vg.getWidth()
                : BA.applicationContext.getResources().getDisplayMetrics().widthPixels;
        return (int) (w * percentage / 100f);
    }

    public static int PerYToCurrent(float percentage, BA ba) {
        int h = ba.vg != null && ba.vg.getHeight() > 0 ? ba.vg.getHeight()
                : BA.applicationContext.getResources().getDisplayMetrics().heightPixels;
        return (int) (h * percentage / 100f);
    }

    // ---- bitmaps

    public static CanvasWrapper.BitmapWrapper LoadBitmap(String dir, String fileName) {
        return LoadBitmapSample(dir, fileName, 0, 0);
    }

    public static CanvasWrapper.BitmapWrapper LoadBitmapSample(String dir, String fileName, int maxWidth,
            int maxHeight) {
        try (InputStream in = File.OpenInputStream(dir, fileName)) {
            BitmapFactory.Options o = new BitmapFactory.Options();
            Bitmap b = BitmapFactory.decodeStream(in, null, o);
            if (b == null)
                throw new RuntimeException("Error loading bitmap: " + fileName);
            // This stub decodes at full size and then scales down to fit exactly within maxWidth
            // by maxHeight. If either limit is 0, nothing is scaled. The runtime subsamples while
            // decoding, so its bitmap may come out larger than the limits.
            if (maxWidth > 0 && maxHeight > 0 && (b.getWidth() > maxWidth || b.getHeight() > maxHeight)) {
                float scale = Math.min((float) maxWidth / b.getWidth(), (float) maxHeight / b.getHeight());
                b = Bitmap.createScaledBitmap(b, Math.max(1, (int) (b.getWidth() * scale)),
                        Math.max(1, (int) (b.getHeight() * scale)), true);
            }
            CanvasWrapper.BitmapWrapper w = new CanvasWrapper.BitmapWrapper();
            w.setObject(b);
            return w;
        } catch (java.io.IOException e) {
            throw new RuntimeException(e);
        }
    }

    public static CanvasWrapper.BitmapWrapper LoadBitmapResize(String dir, String fileName, int width, int height,
            boolean keepAspectRatio) {
        Bitmap b = LoadBitmap(dir, fileName).getObject();
        if (keepAspectRatio) {
            float scale = Math.min((float) width / b.getWidth(), (float) height / b.getHeight());
            width = Math.max(1, (int) (b.getWidth() * scale));
            height = Math.max(1, (int) (b.getHeight() * scale));
        }
        CanvasWrapper.BitmapWrapper w = new CanvasWrapper.BitmapWrapper();
        w.setObject(Bitmap.createScaledBitmap(b, Math.max(1, width), Math.max(1, height), true));
        return w;
    }

    // ---- dialogs

    private static AlertDialog.Builder builder(BA ba, CharSequence message, CharSequence title) {
        AlertDialog.Builder b = new AlertDialog.Builder(ba.getActivity());
        b.setMessage(message);
        if (title != null && title.length() > 0)
            b.setTitle(title);
        return b;
    }

    /** Adds the buttons whose text is not empty: positive, cancel (neutral) and negative. */
    public static AlertDialog.Builder buttons(AlertDialog.Builder b, String positive, String cancel, String negative,
            DialogInterface.OnClickListener l) {
        if (positive.length() > 0)
            b.setPositiveButton(positive, l);
        if (cancel.length() > 0)
            b.setNeutralButton(cancel, l);
        if (negative.length() > 0)
            b.setNegativeButton(negative, l);
        return b;
    }

    private static AlertDialog show(AlertDialog.Builder b) {
        AlertDialog d = b.create();
        Msgbox.track(d);
        d.show();
        return d;
    }

    public static void MsgboxAsync(CharSequence message, CharSequence title, BA ba) {
        // This stub returns nothing, and its OK button has no listener, so no msgbox_result is
        // ever raised. The runtime's MsgboxAsync returns the dialog and raises msgbox_result when
        // the box closes.
        show(builder(ba, message, title).setPositiveButton("OK", null));
    }

    public static Object Msgbox2Async(CharSequence message, CharSequence title, String positive, String cancel,
            String negative, CanvasWrapper.BitmapWrapper icon, final BA ba, boolean cancelable) {
        final Object[] sender = new Object[1];
        DialogInterface.OnClickListener l = new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                ba.raiseEventFromUI(sender[0], "msgbox_result", which);
            }
        };
        // The icon argument is never used here, so the dialog shows no icon, unlike the runtime,
        // which shows it in the dialog.
        AlertDialog.Builder b = buttons(builder(ba, message, title).setCancelable(cancelable), positive, cancel,
                negative, l);
        b.setOnCancelListener(new DialogInterface.OnCancelListener() {
            public void onCancel(DialogInterface dialog) {
                ba.raiseEventFromUI(sender[0], "msgbox_result", DialogResponse.CANCEL);
            }
        });
        sender[0] = show(b);
        return sender[0];
    }

    /** The modal message box: runs the message loop until a button closes it, then gives that button. */
    public static int Msgbox2(CharSequence message, CharSequence title, String positive, String cancel,
            String negative, Bitmap icon, BA ba) {
        final int[] result = { DialogResponse.CANCEL };
        DialogInterface.OnClickListener l = new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                result[0] = which;
            }
        };
        // The icon is ignored in this stub too, while the runtime's Msgbox2 shows it in the
        // dialog.
        showModal(buttons(builder(ba, message, title), positive, cancel, negative, l).create());
        return result[0];
    }

    /** Shows the dialog and runs the main thread's messages until it is closed, as a modal dialog does on a device. */
    public static void showModal(android.app.Dialog d) {
        final boolean[] done = { false };
        d.setOnDismissListener(new DialogInterface.OnDismissListener() {
            public void onDismiss(DialogInterface dialog) {
                done[0] = true;
            }
        });
        Msgbox.track(d);
        d.show();
        try {
            MessageQueue queue = Looper.myQueue();
            Method next = MessageQueue.class.getDeclaredMethod("next");
            next.setAccessible(true);
            java.lang.reflect.Field target = Message.class.getDeclaredField("target");
            target.setAccessible(true);
            Method recycle = Message.class.getDeclaredMethod("recycleUnchecked");
            recycle.setAccessible(true);
            while (!done[0]) {
                Message m = (Message) next.invoke(queue);
                if (m == null)
                    return;
                ((Handler) target.get(m)).dispatchMessage(m);
                recycle.invoke(m);
            }
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
    }

    public static void ProgressDialogShow2(BA ba, CharSequence text, boolean cancelable) {
        ProgressDialogHide();
        progressDialog = new ProgressDialog(ba.getActivity());
        progressDialog.setMessage(text);
        progressDialog.setCancelable(cancelable);
        Msgbox.track(progressDialog);
        progressDialog.show();
    }

    public static void ProgressDialogHide() {
        if (progressDialog != null && progressDialog.isShowing())
            progressDialog.dismiss();
        progressDialog = null;
    }

    public static void ToastMessageShow(CharSequence message, boolean longDuration) {
        Toast.makeText(BA.applicationContext, message, longDuration ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
    }

    // ---- logging and errors

    public static void LogImpl(String id, String message, int color) {
        // id and color are dropped and every line goes to the Android log under one tag. The
        // runtime's coloured logging shows the message in that colour in the IDE's logs.
        Log.i("B4A", message == null ? "null" : message);
    }

    public static B4AException LastException(BA ba) {
        B4AException e = new B4AException();
        e.setObject(BA.getLastException());
        return e;
    }

    // ---- numbers and strings

    public static boolean Not(boolean value) {
        return !value;
    }

    public static char Chr(int code) {
        return (char) code;
    }

    public static boolean IsNumber(String text) {
        try {
            Double.parseDouble(text.trim());
            return text.trim().length() > 0;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    public static double Max(double a, double b) {
        return Math.max(a, b);
    }

    public static double Power(double base, double exponent) {
        return Math.pow(base, exponent);
    }

    public static long Round(double value) {
        return Math.round(value);
    }

    public static double Round2(double value, int digits) {
        return new BigDecimal(Double.toString(value)).setScale(digits, RoundingMode.HALF_UP).doubleValue();
    }

    public static int Rnd(int min, int max) {
        return min + random.nextInt(max - min);
    }

    public static String NumberFormat2(double number, int minimumIntegers, int maximumFractions,
            int minimumFractions, boolean groupingUsed) {
        DecimalFormat f = new DecimalFormat("", DecimalFormatSymbols.getInstance(Locale.US));
        f.setRoundingMode(RoundingMode.HALF_UP);
        f.setMinimumIntegerDigits(minimumIntegers);
        f.setMaximumFractionDigits(maximumFractions);
        f.setMinimumFractionDigits(minimumFractions);
        f.setGroupingUsed(groupingUsed);
        f.setGroupingSize(3);
        return f.format(number);
    }

    public static String BytesToString(byte[] data, int start, int length, String charset) {
        try {
            return new String(data, start, length, charset);
        } catch (java.io.UnsupportedEncodingException e) {
            throw new RuntimeException(e);
        }
    }

    public static String SmartStringFormatter(String format, Object value) {
        // The format is ignored, so a smart string such as $1.2{x} gives plain text here instead
        // of the number formatted as the runtime does.
        return BA.ObjectToString(value);
    }

    public static List ArrayToList(Object[] array) {
        List l = new List();
        l.setObject(new ArrayList<Object>(Arrays.asList(array)));
        return l;
    }

    public static Map createMap(Object[] keysAndValues) {
        Map m = new Map();
        m.Initialize();
        for (int i = 0; i + 1 < keysAndValues.length; i += 2)
            m.Put(keysAndValues[i], keysAndValues[i + 1]);
        return m;
    }
}
