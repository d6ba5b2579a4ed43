package mnh.comercial;

/**
 * Module digitacaovisitapromotor: main only lists it; its code is not part of this project.
 */
public class digitacaovisitapromotor {
    public static digitacaovisitapromotor mostCurrent;

    /**
     * Holds no globals, so there is nothing to reset; returns "".
     */
    public static String _process_globals() throws Exception {
        return "";
    }
}
