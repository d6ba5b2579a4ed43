package mnh.comercial;

/**
 * Screen utilsatualizaversao: the app starts it, but its code is not part of this project, so it opens empty.
 */
public class utilsatualizaversao extends android.app.Activity {
    public static utilsatualizaversao mostCurrent;

    /**
     * Returns this screen's class, so callers can start the screen by class.
     */
    public static Class<?> getObject() {
        return utilsatualizaversao.class;
    }

    public static String _process_globals() throws Exception {
        return "";
    }
}
