package mnh.comercial;

/**
 * Screen digitacaovisitanegativa: the app starts it, but its code is not part of this project, so it opens empty.
 */
public class digitacaovisitanegativa extends android.app.Activity {
    public static digitacaovisitanegativa mostCurrent;

    /**
     * Returns this screen's class, so callers can start the screen by class.
     */
    public static Class<?> getObject() {
        return digitacaovisitanegativa.class;
    }

    public static String _process_globals() throws Exception {
        return "";
    }
}
