package mnh.comercial;

/**
 * Screen utilsconfiguracao: the app starts it, but its code is not part of this project, so it opens empty.
 */
public class utilsconfiguracao extends android.app.Activity {
    public static utilsconfiguracao mostCurrent;

    /**
     * Returns this screen's class, so callers can start the screen by class.
     */
    public static Class<?> getObject() {
        return utilsconfiguracao.class;
    }

    public static String _process_globals() throws Exception {
        return "";
    }
}
