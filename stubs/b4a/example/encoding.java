// Replacement of the library code module encoding: the app only runs its process globals.
package b4a.example;

public class encoding {
    public static String _process_globals() {
        return "";
    }
}
