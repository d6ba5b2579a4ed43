// Replacement of the grid class module (written from its callers): a header row and scrolled rows of cells;
// a tap raises <event>_cellclick(col, row), a long tap <event>_celllongclick(col, row) on the module.
package mnh.comercial;

import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.constants.TypefaceWrapper;
import anywheresoftware.b4a.objects.ActivityWrapper;

import java.util.ArrayList;

public class table {
    public boolean _isinitialized = false;
    public int _selectedrow = -1;
    public int _fontsize = 14;
    public int _rowheight = Common.DipToCurrent(30);
    /** The column whose cells show a FontAwesome glyph (-1: none). */
    public int _colfontawesome = -1;
    public int _colfontawesomesize = 14;
    /** The column whose cells show a status glyph (-1: none). */
    public int _mostrastatus = -1;
    public int _headercolor = starter._dcolor;
    public int _headerfontcolor = Common.Colors.White;
    private BA ba;
    private String eventName;
    private int columns;
    private int[] widths;
    private String[] alignments;
    private BALayout root, header, body;
    private ScrollView scroll;
    private final ArrayList<String[]> rows = new ArrayList<String[]>();
    private final int selectedColor = 0xFFB3E5FC, evenColor = 0xFFFFFFFF, oddColor = 0xFFEEEEEE;

    public String _initialize(BA ba, Object module, String eventName, int numberOfColumns) {
        this.ba = ba;
        this.eventName = eventName.toLowerCase(BA.cul);
        this.columns = numberOfColumns;
        root = new BALayout(ba.context);
        header = new BALayout(ba.context);
        scroll = new ScrollView(ba.context);
        body = new BALayout(ba.context);
        scroll.addView(body, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
        _isinitialized = true;
        return "";
    }

    public String _addtoactivity(ActivityWrapper activity, int left, int top, int width, int height) {
        activity.AddView(root, left, top, width, height);
        int headerHeight = _rowheight > Common.DipToCurrent(40) ? Common.DipToCurrent(40) : _rowheight;
        root.addView(header, new BALayout.LayoutParams(0, 0, width, headerHeight));
        root.addView(scroll, new BALayout.LayoutParams(0, headerHeight, width, height - headerHeight));
        if (widths == null)
            widths = equalWidths(width);
        return "";
    }

    private int[] equalWidths(int width) {
        int[] w = new int[columns];
        for (int i = 0; i < columns; i++)
            w[i] = width / columns;
        return w;
    }

    public String _setcolumnswidths(int[] columnWidths) {
        widths = columnWidths;
        return "";
    }

    public String _setheader(String[] values, String[] columnAlignments) {
        alignments = columnAlignments;
        header.removeAllViews();
        int left = 0;
        for (int c = 0; c < columns && c < values.length; c++) {
            TextView t = cell(values[c], c, false);
            t.setTypeface(Typeface.DEFAULT_BOLD);
            t.setTextColor(_headerfontcolor);
            t.setBackgroundColor(_headercolor);
            header.addView(t, new BALayout.LayoutParams(left, 0, width(c), ViewGroup.LayoutParams.MATCH_PARENT));
            left += width(c);
        }
        return "";
    }

    private int width(int c) {
        return widths != null && c < widths.length ? widths[c] : 0;
    }

    private TextView cell(String text, int column, boolean glyph) {
        TextView t = new TextView(ba.context);
        t.setText(text);
        t.setTextSize(_fontsize);
        t.setTextColor(Common.Colors.Black);
        String a = alignments != null && column < alignments.length ? alignments[column] : "E";
        int h = a.equals("C") ? Common.Gravity.CENTER_HORIZONTAL : a.equals("D") ? Common.Gravity.RIGHT
                : Common.Gravity.LEFT;
        t.setGravity(h | Common.Gravity.CENTER_VERTICAL);
        t.setPadding(Common.DipToCurrent(2), 0, Common.DipToCurrent(2), 0);
        if (glyph) {
            t.setTypeface(TypefaceWrapper.getFONTAWESOME());
            t.setTextSize(_colfontawesomesize);
        }
        return t;
    }

    public String _addrow(String[] values) {
        final int row = rows.size();
        rows.add(values.clone());
        BALayout line = new BALayout(ba.context);
        int left = 0;
        for (int c = 0; c < columns; c++) {
            final int col = c;
            TextView t = cell(c < values.length ? values[c] : "", c, c == _colfontawesome || c == _mostrastatus);
            t.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    select(row);
                    ba.raiseEvent(v, eventName + "_cellclick", col, row);
                }
            });
            t.setOnLongClickListener(new View.OnLongClickListener() {
                public boolean onLongClick(View v) {
                    select(row);
                    ba.raiseEvent(v, eventName + "_celllongclick", col, row);
                    return true;
                }
            });
            line.addView(t, new BALayout.LayoutParams(left, 0, width(c), _rowheight));
            left += width(c);
        }
        line.setBackgroundColor(row % 2 == 0 ? evenColor : oddColor);
        body.addView(line, new BALayout.LayoutParams(0, row * _rowheight, left, _rowheight));
        body.getLayoutParams().height = rows.size() * _rowheight;
        body.requestLayout();
        return "";
    }

    private void select(int row) {
        if (_selectedrow >= 0 && _selectedrow < body.getChildCount())
            body.getChildAt(_selectedrow).setBackgroundColor(_selectedrow % 2 == 0 ? evenColor : oddColor);
        _selectedrow = row;
        if (row >= 0 && row < body.getChildCount())
            body.getChildAt(row).setBackgroundColor(selectedColor);
    }

    public String _getvalue(int column, int row) {
        return rows.get(row)[column];
    }

    public String _setvalue(int column, int row, String value) {
        rows.get(row)[column] = value;
        ((TextView) ((ViewGroup) body.getChildAt(row)).getChildAt(column)).setText(value);
        return "";
    }

    public int _getnumberrows() {
        return rows.size();
    }

    /** Scrolls the row into view and selects it. */
    public String _jumptorow(final int row) {
        select(row);
        scroll.post(new Runnable() {
            public void run() {
                scroll.scrollTo(0, row * _rowheight);
            }
        });
        return "";
    }

    public String _clearall() {
        rows.clear();
        body.removeAllViews();
        body.getLayoutParams().height = 0;
        _selectedrow = -1;
        return "";
    }

    public String _visible(boolean visible) {
        root.setVisibility(visible ? View.VISIBLE : View.GONE);
        return "";
    }

    public String _remove() {
        if (root.getParent() instanceof ViewGroup)
            ((ViewGroup) root.getParent()).removeView(root);
        root.removeAllViews();
        _isinitialized = false;
        return "";
    }
}
