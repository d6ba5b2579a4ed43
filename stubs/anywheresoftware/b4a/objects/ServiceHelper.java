// Replacement of the runtime's service plumbing: the starter service is created before any activity or other service runs.
package anywheresoftware.b4a.objects;

import android.app.Activity;
import android.app.Service;
import android.content.Context;
import android.content.Intent;

import anywheresoftware.b4a.BA;

import java.util.ArrayList;

public class ServiceHelper {
    private final Service service;

    public ServiceHelper(Service service) {
        this.service = service;
    }

    public static void init() {
    }

    public static class StarterHelper {
        private static boolean starterCreated;
        private static boolean startRequested;
        private static final ArrayList<Runnable> waiting = new ArrayList<Runnable>();

        private static void startStarter(Context context) {
            startRequested = true;
            try {
                context.startService(new Intent(context, Class.forName(context.getPackageName() + ".starter")));
            } catch (ClassNotFoundException e) {
                throw new RuntimeException(e);
            }
        }

        /** True when the starter already runs; otherwise starts it, and the runnable runs after its create. */
        public static boolean startFromActivity(Activity activity, BA processBA, Runnable waitForLayout,
                boolean isService) {
            if (starterCreated)
                return true;
            waiting.add(waitForLayout);
            startStarter(activity.getApplicationContext());
            return false;
        }

        public static boolean startFromServiceCreate(BA processBA, boolean b) {
            if (starterCreated)
                return true;
            startStarter(BA.applicationContext);
            return false;
        }

        /** Called at the end of the starter's create: runs what waited for it; false when nothing asked for it. */
        public static boolean runWaitForLayouts() {
            starterCreated = true;
            boolean asked = startRequested || !waiting.isEmpty();
            for (Runnable r : new ArrayList<Runnable>(waiting))
                BA.handler.post(r);
            waiting.clear();
            return asked;
        }

        public static boolean onStartCommand(BA processBA, Runnable handleStart) {
            if (!starterCreated)
                return false;
            handleStart.run();
            return true;
        }

        public static void addWaitForLayout(Runnable r) {
            waiting.add(r);
        }

        public static void removeWaitForLayout() {
        }

        public static IntentWrapper handleStartIntent(Intent intent, ServiceHelper helper, BA processBA) {
            IntentWrapper w = new IntentWrapper();
            if (intent != null && intent.hasExtra("b4a_internal_intent"))
                w.setObject((Intent) intent.getParcelableExtra("b4a_internal_intent"));
            else
                w.setObject(intent);
            return w;
        }

        public static void startServiceFromReceiver(Context context, Intent intent, boolean foreground,
                Class<?> baClass) {
            if (intent.getComponent() != null && intent.getComponent().getClassName().endsWith(".starter"))
                startRequested = true;
            context.startService(intent);
        }
    }
}
