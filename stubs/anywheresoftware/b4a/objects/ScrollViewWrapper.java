// Replacement of the runtime's vertical scroll view holding one panel of the given height.
package anywheresoftware.b4a.objects;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ScrollView;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;

public class ScrollViewWrapper extends ViewWrapper<ScrollView> {
    private ViewGroup inner;

    public void Initialize(BA ba, int height) {
        ScrollView sv = new ScrollView(ba.context);
        setObject(sv);
        innerInitialize(ba, "");
        BALayout inner = new BALayout(ba.context);
        sv.addView(inner, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        this.inner = inner;
    }

    /** A new wrapper of the inner panel on each call, as the callers re-initialize what it gives. */
    public PanelWrapper getPanel() {
        PanelWrapper panel = new PanelWrapper();
        panel.setObject(inner);
        return panel;
    }
}
