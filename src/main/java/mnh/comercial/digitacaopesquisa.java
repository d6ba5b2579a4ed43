package mnh.comercial;

/**
 * Module digitacaopesquisa: main only lists it; its code is not part of this project.
 */
public class digitacaopesquisa {
    public static digitacaopesquisa mostCurrent;

    /**
     * Holds no globals, so there is nothing to reset; returns "".
     */
    public static String _process_globals() throws Exception {
        return "";
    }
}
