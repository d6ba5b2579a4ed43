package mnh.comercial;

/**
 * Module digitacaopromotor (the promoter's visit screen): its code is not part of this project; it holds the list
 * that the stock screen shares.
 */
public class digitacaopromotor {
    public static digitacaopromotor mostCurrent;
    /** The stock and stock-out entries (starter._ruptura) that the stock screen fills. */
    public static anywheresoftware.b4a.objects.collections.List _vlistestoque = null;

    public static String _process_globals() throws Exception {
        // Each run replaces the list with a new, empty one, so earlier entries are dropped.
        _vlistestoque = new anywheresoftware.b4a.objects.collections.List();
        return "";
    }
}
