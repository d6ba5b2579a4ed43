package mnh.comercial;

/**
 * Screen utilscomunicacao2: the app starts it, but its code is not part of this project, so it opens empty.
 */
public class utilscomunicacao2 extends android.app.Activity {
    public static utilscomunicacao2 mostCurrent;

    /**
     * Returns this screen's class, so callers can start the screen by class.
     */
    public static Class<?> getObject() {
        return utilscomunicacao2.class;
    }

    public static String _process_globals() throws Exception {
        return "";
    }
}
