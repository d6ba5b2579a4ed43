package mnh.comercial;

/**
 * Service notificationservice: main starts it, but its code is not part of this project, so it does nothing.
 */
public class notificationservice extends android.app.Service {
    public static Class<?> getObject() {
        return notificationservice.class;
    }

    public static String _process_globals() throws Exception {
        return "";
    }

    @Override
    public android.os.IBinder onBind(android.content.Intent intent) {
        return null;
    }
}
