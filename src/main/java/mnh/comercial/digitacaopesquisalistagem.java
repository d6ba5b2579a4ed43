package mnh.comercial;

/**
 * Screen digitacaopesquisalistagem: the app starts it, but its code is not part of this project, so it opens empty.
 */
public class digitacaopesquisalistagem extends android.app.Activity {
    public static digitacaopesquisalistagem mostCurrent;

    /**
     * Returns this screen's class, so callers can start this screen by class.
     */
    public static Class<?> getObject() {
        return digitacaopesquisalistagem.class;
    }

    public static String _process_globals() throws Exception {
        return "";
    }
}
