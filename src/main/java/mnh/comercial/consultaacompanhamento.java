package mnh.comercial;

/**
 * Screen consultaacompanhamento: the app starts it, but its code is not part of this project, so it opens empty.
 */
public class consultaacompanhamento extends android.app.Activity {
    public static consultaacompanhamento mostCurrent;

    /**
     * Returns this screen's class, so callers can start the screen by class.
     */
    public static Class<?> getObject() {
        return consultaacompanhamento.class;
    }

    public static String _process_globals() throws Exception {
        return "";
    }
}
