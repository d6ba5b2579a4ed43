// Replacement of the tab-menu library class (written from its callers): a row of tabs, each a bitmap over a text;
// a tap raises <event>_tabclick(index).
package mnh.comercial;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.constants.TypefaceWrapper;

public class astabmenu {
    private BA ba;
    private String eventName;
    private LinearLayout bar;

    /** Creates the tab bar inside the given view, as a layout's custom view is created. */
    public void _designercreateview(BA ba, ViewGroup base, String eventName) {
        this.ba = ba;
        this.eventName = eventName.toLowerCase(BA.cul);
        bar = new LinearLayout(base.getContext());
        bar.setOrientation(LinearLayout.HORIZONTAL);
        base.addView(bar, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public String _addtab(int color, String text, Bitmap icon, String tag) {
        final int index = bar.getChildCount();
        LinearLayout tab = new LinearLayout(bar.getContext());
        tab.setOrientation(LinearLayout.VERTICAL);
        tab.setGravity(Gravity.CENTER);
        tab.setBackgroundColor(color);
        ImageView iv = new ImageView(bar.getContext());
        iv.setImageBitmap(icon);
        tab.addView(iv, new LinearLayout.LayoutParams(Common.DipToCurrent(32), Common.DipToCurrent(32)));
        TextView t = new TextView(bar.getContext());
        t.setText(text);
        t.setTextColor(Common.Colors.White);
        t.setGravity(Gravity.CENTER);
        tab.addView(t);
        tab.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                ba.raiseEvent(v, eventName + "_tabclick", index);
            }
        });
        bar.addView(tab, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f));
        return "";
    }

    /** Draws a glyph of the FontAwesome font as a bitmap. */
    public Bitmap _fonttobitmap(String text, boolean materialIcons, float fontSize, int color) {
        Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
        p.setTypeface(materialIcons ? TypefaceWrapper.getMATERIALICONS() : TypefaceWrapper.getFONTAWESOME());
        p.setTextSize(Common.DipToCurrent((int) fontSize));
        p.setColor(color);
        int size = Math.max(1, (int) (p.getTextSize() * 1.2f));
        Bitmap b = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(b);
        float w = p.measureText(text);
        c.drawText(text, (size - w) / 2f, size / 2f - (p.descent() + p.ascent()) / 2f, p);
        return b;
    }

    public String _settabbackgroundcolor(int index, int color) {
        bar.getChildAt(index).setBackgroundColor(color);
        return "";
    }

    public String _beginupdate() {
        return "";
    }

    public String _endupdate() {
        bar.requestLayout();
        return "";
    }
}
