// Replacement of the runtime's typeface keyword and wrapper; fonts load from the assets.
package anywheresoftware.b4a.keywords.constants;

import android.graphics.Typeface;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.streams.File;

public class TypefaceWrapper extends AbsObjectWrapper<Typeface> {
    public static final Typeface DEFAULT = Typeface.DEFAULT;
    public static final Typeface DEFAULT_BOLD = Typeface.DEFAULT_BOLD;

    public static Typeface LoadFromAssets(String fileName) {
        return Typeface.createFromAsset(BA.applicationContext.getAssets(), File.assetName(fileName));
    }

    public static Typeface getFONTAWESOME() {
        return LoadFromAssets("B4X_FontAwesome.otf");
    }

    public static Typeface getMATERIALICONS() {
        return LoadFromAssets("B4X_MaterialIcons.ttf");
    }
}
