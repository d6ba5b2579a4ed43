// Replacement of the JPEG EXIF reader, on Android's ExifInterface.
package anywheresoftware.b4a.agraham.jpegutils;

import android.media.ExifInterface;

public class ExifUtils {
    private ExifInterface exif;

    public void Initialize(String dir, String fileName) throws java.io.IOException {
        exif = new ExifInterface(new java.io.File(dir, fileName).toString());
    }

    public String getAttribute(String tag) {
        String v = exif.getAttribute(tag);
        return v == null ? "" : v;
    }
}
