package mnh.comercial;

/**
 * Code module dateutils1: main only runs its process globals.
 */
public class dateutils1 {
    /**
     * Holds no globals, so there is nothing to reset; returns "".
     */
    public static String _process_globals() throws Exception {
        return "";
    }
}
