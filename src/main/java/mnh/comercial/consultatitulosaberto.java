package mnh.comercial;

/**
 * Screen consultatitulosaberto: the app starts it, but its code is not part of this project, so it opens empty.
 */
public class consultatitulosaberto extends android.app.Activity {
    public static consultatitulosaberto mostCurrent;

    /**
     * Returns this screen's class, so callers can start the screen by class.
     */
    public static Class<?> getObject() {
        return consultatitulosaberto.class;
    }

    public static String _process_globals() throws Exception {
        return "";
    }
}
