package mnh.comercial;

/**
 * Module consultaaprovacaobonificacao: main only lists it; its code is not part of this project.
 */
public class consultaaprovacaobonificacao {
    public static consultaaprovacaobonificacao mostCurrent;

    /**
     * Holds no globals, so there is nothing to reset; returns "".
     */
    public static String _process_globals() throws Exception {
        return "";
    }
}
