package mnh.comercial;

/**
 * Module consultaroteriosvendedores: main only lists it; its code is not part of this project.
 */
public class consultaroteriosvendedores {
    public static consultaroteriosvendedores mostCurrent;

    /**
     * Holds no globals, so there is nothing to reset; returns "".
     */
    public static String _process_globals() throws Exception {
        return "";
    }
}
