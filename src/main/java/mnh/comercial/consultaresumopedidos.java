package mnh.comercial;

/**
 * Module consultaresumopedidos: main only lists it; its code is not part of this project.
 */
public class consultaresumopedidos {
    public static consultaresumopedidos mostCurrent;

    /**
     * Holds no globals, so there is nothing to reset; returns "".
     */
    public static String _process_globals() throws Exception {
        return "";
    }
}
