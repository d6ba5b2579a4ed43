// Replacement of the expandable-list library class (written from its callers): items of a custom list view that
// expand to their full height and collapse to their title.
package mnh.comercial;

import android.view.View;
import android.view.ViewGroup;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.B4XViewWrapper;

import b4a.example3.customlistview;

public class clvexpandable {
    private customlistview clv;
    private final java.util.ArrayList<_expandableitemdata> items = new java.util.ArrayList<_expandableitemdata>();

    /** What the list keeps for an item: its value, its heights and whether it is open. */
    public static class _expandableitemdata {
        public boolean IsInitialized;
        public int CollapsedHeight, ExpandedHeight;
        public Object Value;
        public boolean Expanded;
        View panel;
    }

    public String _initialize(BA ba, customlistview list) {
        clv = list;
        return "";
    }

    /** Wraps the value; the item shows collapsed at its present height and expands to hold all its views. */
    public _expandableitemdata _createvalue(B4XViewWrapper panel, Object value) {
        _expandableitemdata d = new _expandableitemdata();
        d.IsInitialized = true;
        d.Value = value;
        d.panel = panel.getObject();
        d.CollapsedHeight = panel.getHeight();
        ViewGroup g = (ViewGroup) panel.getObject();
        for (int i = 0; i < g.getChildCount(); i++) {
            ViewGroup.LayoutParams lp = g.getChildAt(i).getLayoutParams();
            int top = lp instanceof anywheresoftware.b4a.BALayout.LayoutParams
                    ? ((anywheresoftware.b4a.BALayout.LayoutParams) lp).top : 0;
            d.ExpandedHeight = Math.max(d.ExpandedHeight, top + lp.height);
        }
        items.add(d);
        return d;
    }

    public String _toggleitem(int index) {
        _expandableitemdata d = items.get(index);
        d.Expanded = !d.Expanded;
        ViewGroup.LayoutParams lp = d.panel.getLayoutParams();
        lp.height = d.Expanded ? d.ExpandedHeight : d.CollapsedHeight;
        d.panel.setLayoutParams(lp);
        return "";
    }
}
