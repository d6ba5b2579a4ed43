// Replacement of the runtime's permissions: a request is answered through activity_permissionresult(permission, granted).
package anywheresoftware.b4a.objects;

import android.app.Activity;
import android.content.pm.PackageManager;

import anywheresoftware.b4a.BA;

public class RuntimePermissions {
    public boolean Check(String permission) {
        return BA.applicationContext.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    /** Granted: the answer is posted at once. Otherwise the current activity asks the user. */
    public void CheckAndRequest(final BA ba, final String permission) {
        Activity a = ba.getActivity();
        if (Check(permission) || a == null) {
            final boolean granted = Check(permission);
            BA.handler.post(new Runnable() {
                public void run() {
                    ba.raiseEvent(null, "activity_permissionresult", permission, granted);
                }
            });
            return;
        }
        a.requestPermissions(new String[] { permission }, 1);
    }

    public String GetSafeDirDefaultExternal(String subFolder) {
        java.io.File dir = BA.applicationContext.getExternalFilesDir(null);
        if (dir == null)
            dir = BA.applicationContext.getFilesDir();
        java.io.File f = new java.io.File(dir, subFolder);
        f.mkdirs();
        return f.toString();
    }
}
