package mnh.comercial;

/**
 * Screen consultamensagem: the app starts it, but its code is not part of this project, so it opens empty.
 */
public class consultamensagem extends android.app.Activity {
    public static consultamensagem mostCurrent;

    /**
     * Returns this screen's class, so callers can start the screen by class.
     */
    public static Class<?> getObject() {
        return consultamensagem.class;
    }

    public static String _process_globals() throws Exception {
        return "";
    }
}
