package mnh.comercial;

/**
 * Screen menuclienteslista: the app starts it, but its code is not part of this project, so it opens empty.
 */
public class menuclienteslista extends android.app.Activity {
    public static menuclienteslista mostCurrent;

    /**
     * Returns this screen's class, so callers can start the screen by class.
     */
    public static Class<?> getObject() {
        return menuclienteslista.class;
    }

    public static String _process_globals() throws Exception {
        return "";
    }
}
