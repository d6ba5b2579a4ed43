package mnh.comercial;

/**
 * Screen menuconsultas: the app starts it, but its code is not part of this project, so it opens empty.
 */
public class menuconsultas extends android.app.Activity {
    public static menuconsultas mostCurrent;

    /**
     * Returns this screen's class, so callers can start it by class.
     */
    public static Class<?> getObject() {
        return menuconsultas.class;
    }

    public static String _process_globals() throws Exception {
        return "";
    }
}
