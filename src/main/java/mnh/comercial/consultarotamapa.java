package mnh.comercial;

/**
 * Module consultarotamapa: main only lists it; its code is not part of this project.
 */
public class consultarotamapa {
    public static consultarotamapa mostCurrent;

    /**
     * Holds no globals, so there is nothing to reset; returns "".
     */
    public static String _process_globals() throws Exception {
        return "";
    }
}
