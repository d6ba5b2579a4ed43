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
        return Uri.parse("content://" + BA.applicationContext.getPackageName() + ".provider/" + fileName);
    }

    /** The provider of the shared folder's files: another app (the camera) reads and writes them by URI. */
    public static class SharedFiles extends android.content.ContentProvider {
        private java.io.File file(Uri uri) {
            java.io.File dir = new java.io.File(getContext().getFilesDir(), "shared");
            dir.mkdirs();
            return new java.io.File(dir, uri.getLastPathSegment());
        }

        @Override
        public android.os.ParcelFileDescriptor openFile(Uri uri, String mode) throws java.io.FileNotFoundException {
            return android.os.ParcelFileDescriptor.open(file(uri), android.os.ParcelFileDescriptor.parseMode(mode));
        }

        @Override
        public String getType(Uri uri) {
            return "image/jpeg";
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public android.database.Cursor query(Uri uri, String[] projection, String selection, String[] args,
                String sort) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, android.content.ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, android.content.ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}
