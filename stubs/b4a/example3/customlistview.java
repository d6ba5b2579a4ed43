// Replacement of the list library's custom list view (members the app calls): a vertical list of panels.
package b4a.example3;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.B4XViewWrapper;

import java.util.ArrayList;

public class customlistview {
    private ScrollView scroll;
    private LinearLayout items;
    private final ArrayList<Object> values = new ArrayList<Object>();
    private BA ba;
    private String eventName;

    /** Creates the list inside the given view, as a layout's custom view is created. */
    public void _designercreateview(BA ba, ViewGroup base, String eventName) {
        this.ba = ba;
        this.eventName = eventName.toLowerCase(BA.cul);
        scroll = new ScrollView(base.getContext());
        items = new LinearLayout(base.getContext());
        items.setOrientation(LinearLayout.VERTICAL);
        scroll.addView(items, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        base.addView(scroll, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public String _add(B4XViewWrapper panel, Object value) {
        final int index = values.size();
        values.add(value);
        View v = panel.getObject();
        int height = v.getLayoutParams() != null ? v.getLayoutParams().height : ViewGroup.LayoutParams.WRAP_CONTENT;
        items.addView(v, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        v.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                int i = items.indexOfChild(view);
                ba.raiseEvent(view, eventName + "_itemclick", i, values.get(i));
            }
        });
        return "";
    }

    public B4XViewWrapper _asview() {
        B4XViewWrapper w = new B4XViewWrapper();
        // This gives the panel that holds the items, not the view the list was created in, which
        // is what the list library's AsView returns.
        w.setObject(items);
        return w;
    }

    public String _refresh() {
        items.requestLayout();
        return "";
    }
}
