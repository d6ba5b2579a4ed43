package mnh.comercial;

/**
 * Screen consultaverbasaldo: the app starts it, but its code is not part of this project, so it opens empty.
 */
public class consultaverbasaldo extends android.app.Activity {
    public static consultaverbasaldo mostCurrent;

    /**
     * Returns this screen's class, so callers can start the screen by class.
     */
    public static Class<?> getObject() {
        return consultaverbasaldo.class;
    }

    public static String _process_globals() throws Exception {
        return "";
    }
}
