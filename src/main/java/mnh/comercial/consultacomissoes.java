package mnh.comercial;

/**
 * Module consultacomissoes: main only lists it; its code is not part of this project.
 */
public class consultacomissoes {
    public static consultacomissoes mostCurrent;

    /**
     * Holds no globals, so there is nothing to reset; returns "".
     */
    public static String _process_globals() throws Exception {
        return "";
    }
}
