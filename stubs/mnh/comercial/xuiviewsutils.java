// Replacement of the views-utils library module: main only runs its process globals.
package mnh.comercial;

public class xuiviewsutils {
    public static String _process_globals() throws Exception {
        return "";
    }
}
