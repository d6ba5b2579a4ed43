package mnh.comercial;

/**
 * Module digitacaovisitapromotor_bkp: main only lists it; its code is not part of this project.
 */
public class digitacaovisitapromotor_bkp {
    public static digitacaovisitapromotor_bkp mostCurrent;

    /**
     * Holds no globals, so there is nothing to reset; returns "".
     */
    public static String _process_globals() throws Exception {
        return "";
    }
}
