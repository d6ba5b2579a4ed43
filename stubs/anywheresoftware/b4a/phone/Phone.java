// Replacement of the runtime's phone library: device facts, wake locks, the log reader and the phone id.
package anywheresoftware.b4a.phone;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.PowerManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import anywheresoftware.b4a.BA;

import java.io.InputStream;

public class Phone {
    public static String getManufacturer() {
        return Build.MANUFACTURER;
    }

    public static String getModel() {
        return Build.MODEL;
    }

    public static String getProduct() {
        return Build.PRODUCT;
    }

    public static int getSdkVersion() {
        return Build.VERSION.SDK_INT;
    }

    private static TelephonyManager telephony() {
        return (TelephonyManager) BA.applicationContext.getSystemService(Context.TELEPHONY_SERVICE);
    }

    public static String GetNetworkOperatorName() {
        return telephony().getNetworkOperatorName();
    }

    public static String GetPhoneType() {
        switch (telephony().getPhoneType()) {
        case TelephonyManager.PHONE_TYPE_GSM:
            return "GSM";
        case TelephonyManager.PHONE_TYPE_CDMA:
            return "CDMA";
        default:
            return "NONE";
        }
    }

    /** The mobile data connection's state: CONNECTED, DISCONNECTED, ... */
    @SuppressWarnings("deprecation")
    public String GetDataState() {
        // Any connected network, Wi-Fi included, gives CONNECTED here, and only CONNECTED or
        // DISCONNECTED can come back. The phone library instead reads the telephony data state,
        // which can also be CONNECTING or SUSPENDED.
        ConnectivityManager cm = (ConnectivityManager) BA.applicationContext
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo ni = cm.getActiveNetworkInfo();
        return ni != null && ni.isConnected() ? "CONNECTED" : "DISCONNECTED";
    }

    public String GetSettings(String name) {
        String v = Settings.Global.getString(BA.applicationContext.getContentResolver(), name);
        return v == null ? "" : v;
    }

    /**
     * This class has no members here, while the phone library's PhoneId reads device, line and SIM
     * identifiers. PhoneEvents only takes it as an argument and does not use it.
     */
    public static class PhoneId {
    }

    /** Wake locks held for the whole process until released. */
    public static class PhoneWakeState {
        private static PowerManager.WakeLock keepAlive, partial;

        @SuppressWarnings("deprecation")
        public static void KeepAlive(BA ba, boolean brightScreen) {
            if (keepAlive == null)
                keepAlive = power().newWakeLock(
                        (brightScreen ? PowerManager.SCREEN_BRIGHT_WAKE_LOCK : PowerManager.SCREEN_DIM_WAKE_LOCK)
                                | PowerManager.ACQUIRE_CAUSES_WAKEUP, "B4A:KeepAlive");
            if (!keepAlive.isHeld())
                keepAlive.acquire();
        }

        public static void PartialLock(BA ba) {
            if (partial == null)
                partial = power().newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "B4A:Partial");
            if (!partial.isHeld())
                partial.acquire();
        }

        public static void ReleaseKeepAlive() {
            if (keepAlive != null && keepAlive.isHeld())
                keepAlive.release();
        }

        public static void ReleasePartialLock() {
            if (partial != null && partial.isHeld())
                partial.release();
        }

        private static PowerManager power() {
            return (PowerManager) BA.applicationContext.getSystemService(Context.POWER_SERVICE);
        }
    }

    /** Reads the device log in a thread; each chunk is raised as <event>_logcatdata(buffer, length) on the main thread. */
    public static class LogCat {
        private Process process;

        public void LogCatStart(final BA ba, String[] args, final String eventName) {
            String[] cmd = new String[args.length + 1];
            cmd[0] = "logcat";
            System.arraycopy(args, 0, cmd, 1, args.length);
            try {
                process = Runtime.getRuntime().exec(cmd);
            } catch (java.io.IOException e) {
                BA.LogInfo("logcat unavailable: " + e.getMessage());
                return;
            }
            final InputStream in = process.getInputStream();
            Thread t = new Thread(new Runnable() {
                public void run() {
                    byte[] buf = new byte[4096];
                    int n;
                    try {
                        while ((n = in.read(buf)) > 0) {
                            final byte[] chunk = java.util.Arrays.copyOf(buf, n);
                            final int len = n;
                            BA.handler.post(new Runnable() {
                                public void run() {
                                    ba.raiseEvent(null, eventName.toLowerCase(BA.cul) + "_logcatdata", chunk, len);
                                }
                            });
                        }
                    } catch (java.io.IOException e) {
                        // the stream ends when the reader is stopped
                    }
                }
            });
            t.setDaemon(true);
            t.start();
        }

        public void LogCatStop() {
            if (process != null)
                process.destroy();
        }
    }
}
