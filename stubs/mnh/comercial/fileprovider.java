// Replacement of the file-provider library class (written from its callers): a shared folder for files that
// other apps (the camera) write, and a content URI for a file in it.
package mnh.comercial;

import android.net.Uri;

import anywheresoftware.b4a.BA;

public class fileprovider {
    public String _sharedfolder = "";

    public String _initialize(BA ba) {
        java.io.File dir = new java.io.File(BA.applicationContext.getFilesDir(), "shared");
        dir.mkdirs();
        _sharedfolder = dir.toString();
        return "";
    }

    /** A content URI of the file in the shared folder, served by the app's provider. */
    public Object _getfileuri(String fileName) {
        return Uri.parse("content://" + BA.applicationContext.getPackageName() + ".provider/shared/" + fileName);
    }
}
