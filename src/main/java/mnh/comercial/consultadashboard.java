package mnh.comercial;

/**
 * Screen consultadashboard: the app starts it, but its code is not part of this project, so it opens empty.
 */
public class consultadashboard extends android.app.Activity {
    public static consultadashboard mostCurrent;

    /**
     * Returns this screen's class, so callers can start the screen by class.
     */
    public static Class<?> getObject() {
        return consultadashboard.class;
    }

    public static String _process_globals() throws Exception {
        return "";
    }
}
