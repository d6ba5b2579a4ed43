// Replacement of the runtime's dialog bookkeeping: the dialogs shown for an activity, closed when it pauses.
package anywheresoftware.b4a;

import android.app.Dialog;

import java.util.ArrayList;

public class Msgbox {
    public static boolean isDismissing;
    private static final ArrayList<Dialog> open = new ArrayList<Dialog>();

    public static void track(Dialog d) {
        if (!open.contains(d))
            open.add(d);
    }

    public static void dismiss(boolean all) {
        isDismissing = true;
        for (Dialog d : new ArrayList<Dialog>(open))
            if (d.isShowing())
                d.dismiss();
        open.clear();
    }
}
