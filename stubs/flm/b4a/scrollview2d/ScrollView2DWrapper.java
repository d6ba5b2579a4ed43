// Replacement of the two-way scroll view library: a panel of the given size scrolled both ways.
package flm.b4a.scrollview2d;

import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ScrollView;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.ViewWrapper;

public class ScrollView2DWrapper extends ViewWrapper<ScrollView> {
    private ViewGroup inner;

    public void Initialize(BA ba, int width, int height, String eventName) {
        ScrollView vertical = new ScrollView(ba.context);
        HorizontalScrollView horizontal = new HorizontalScrollView(ba.context);
        vertical.addView(horizontal, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        BALayout inner = new BALayout(ba.context);
        horizontal.addView(inner, new ViewGroup.LayoutParams(width, height));
        setObject(vertical);
        innerInitialize(ba, "");
        this.inner = inner;
    }

    /** A new wrapper of the inner panel on each call, as the callers re-initialize what it gives. */
    public PanelWrapper getPanel() {
        PanelWrapper panel = new PanelWrapper();
        panel.setObject(inner);
        return panel;
    }
}
