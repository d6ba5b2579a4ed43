package mnh.comercial;

/**
 * Module consulta_fila_impressao: main only lists it; its code is not part of this project.
 */
public class consulta_fila_impressao {
    public static consulta_fila_impressao mostCurrent;

    /**
     * Holds no globals, so there is nothing to reset; returns "".
     */
    public static String _process_globals() throws Exception {
        return "";
    }
}
