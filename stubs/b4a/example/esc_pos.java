// Replacement of the library code module esc_pos: the app only runs its process globals.
package b4a.example;

public class esc_pos {
    public static String _process_globals() {
        return "";
    }
}
