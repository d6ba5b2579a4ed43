package mnh.comercial;

/**
 * Module digitacaopesquisa2: main only lists it; its code is not part of this project.
 */
public class digitacaopesquisa2 {
    public static digitacaopesquisa2 mostCurrent;

    /**
     * Holds no globals, so there is nothing to reset; returns "".
     */
    public static String _process_globals() throws Exception {
        return "";
    }
}
