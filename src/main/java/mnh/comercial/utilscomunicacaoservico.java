package mnh.comercial;

/**
 * Service utilscomunicacaoservico: main starts it, but its code is not part of this project, so it does nothing.
 */
public class utilscomunicacaoservico extends android.app.Service {
    public static Class<?> getObject() {
        return utilscomunicacaoservico.class;
    }

    public static String _process_globals() throws Exception {
        return "";
    }

    @Override
    public android.os.IBinder onBind(android.content.Intent intent) {
        return null;
    }
}
