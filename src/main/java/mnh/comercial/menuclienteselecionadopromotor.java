package mnh.comercial;

/**
 * Module menuclienteselecionadopromotor: main only lists it; its code is not part of this project.
 */
public class menuclienteselecionadopromotor {
    public static menuclienteselecionadopromotor mostCurrent;

    /**
     * Holds no globals, so there is nothing to reset; returns "".
     */
    public static String _process_globals() throws Exception {
        return "";
    }
}
