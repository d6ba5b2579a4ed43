package mnh.comercial;

/**
 * Screen digitacaopedido: the app starts it, but its code is not part of this project, so it opens empty.
 */
public class digitacaopedido extends android.app.Activity {
    public static digitacaopedido mostCurrent;

    /**
     * Returns this screen's class, so callers can start it by class.
     */
    public static Class<?> getObject() {
        return digitacaopedido.class;
    }

    public static String _process_globals() throws Exception {
        return "";
    }
}
