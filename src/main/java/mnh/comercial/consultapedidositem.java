package mnh.comercial;

/**
 * Screen consultapedidositem: the app starts it, but its code is not part of this project, so it opens empty.
 */
public class consultapedidositem extends android.app.Activity {
    public static consultapedidositem mostCurrent;

    /**
     * Returns this screen's class, so callers can start the screen by class.
     */
    public static Class<?> getObject() {
        return consultapedidositem.class;
    }

    public static String _process_globals() throws Exception {
        return "";
    }
}
