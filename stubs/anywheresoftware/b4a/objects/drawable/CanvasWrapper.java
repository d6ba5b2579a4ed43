// Replacement of the runtime's canvas types (only the bitmap wrapper is used).
package anywheresoftware.b4a.objects.drawable;

import android.graphics.Bitmap;

import anywheresoftware.b4a.AbsObjectWrapper;

public class CanvasWrapper {
    /**
     * In this stub the bitmap wrapper only holds a bitmap; the runtime's Bitmap also loads images
     * and reports width and height.
     */
    public static class BitmapWrapper extends AbsObjectWrapper<Bitmap> {
    }
}
