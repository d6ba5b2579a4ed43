package mnh.comercial;

/**
 * Module notify: main only lists it; its code is not part of this project.
 */
public class notify {
    public static notify mostCurrent;

    /**
     * Holds no globals, so there is nothing to reset; returns "".
     */
    public static String _process_globals() throws Exception {
        return "";
    }
}
