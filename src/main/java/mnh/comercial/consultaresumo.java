package mnh.comercial;

/**
 * Module consultaresumo: main only lists it; its code is not part of this project.
 */
public class consultaresumo {
    public static consultaresumo mostCurrent;

    /**
     * Holds no globals, so there is nothing to reset; returns "".
     */
    public static String _process_globals() throws Exception {
        return "";
    }
}
