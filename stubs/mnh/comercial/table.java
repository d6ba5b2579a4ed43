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
    public int _colfontawesomesize = 20;
    /** STATUS_ICONS: the first column's order status shows as its glyph; otherwise as text. */
    public int _mostrastatus = 0;
    static final int STATUS_ICONS = 3;
    /** The glyph and colour of each order status, as the order history's legend shows them. */
    static final java.util.HashMap<String, Object[]> STATUS = new java.util.HashMap<String, Object[]>();
    static {
        String[] glyphs = { "\uf024", "\uf023", "\uf019", "\uf165", "\uf291", "\uf0d1", "\uf0d6", "\uf0c5", "\uf0c4" };
        int[] colors = { 0xFF00008B, 0xFF110C5B, 0xFF110C5B, 0xFFB31B1B, 0xFFFFD700, 0xFF0097A7, 0xFFD32F2F, 0xFFFF8C00,
                0xFF8B0000 };
        for (int i = 0; i < glyphs.length; i++)
            STATUS.put(String.valueOf(i + 1), new Object[] { glyphs[i], colors[i] });
    }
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
    private Typeface fontAwesome;
    private final int selectedColor = 0xFFB3E5FC, evenColor = 0xFFFFFFFF, oddColor = 0xFFEEEEEE, groupColor = 0xFFFFE0B2;

    public String _initialize(BA ba, Object module, String eventName, int numberOfColumns) {
        this.ba = ba;
        this.eventName = eventName.toLowerCase(BA.cul);
        this.columns = numberOfColumns;
        rows.clear();
        _selectedrow = -1;
        root = new BALayout(ba.context);
        header = new BALayout(ba.context);
        scroll = new ScrollView(ba.context);
        body = new BALayout(ba.context);
        scroll.addView(body, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
        body.getViewTreeObserver().addOnPreDrawListener(new android.view.ViewTreeObserver.OnPreDrawListener() {
            public boolean onPreDraw() {
                refresh();
                return true;
            }
        });
        _isinitialized = true;
        return "";
    }

    public String _addtoactivity(ActivityWrapper activity, int left, int top, int width, int height) {
        activity.AddView(root, left, top, width, height);
        int headerHeight = Common.DipToCurrent(40);
        root.addView(header, new BALayout.LayoutParams(0, 0, width, headerHeight));
        root.addView(scroll, new BALayout.LayoutParams(0, headerHeight, width, height - headerHeight));
        widths = new int[columns];
        for (int i = 0; i < columns; i++)
            widths[i] = width / columns;
        return "";
    }

    /** Sets the widths; a width of 0 hides the column. */
    public String _setcolumnswidths(int[] columnWidths) {
        widths = columnWidths;
        place(header, header.getLayoutParams().height);
        for (int r = 0; r < body.getChildCount(); r++)
            place((BALayout) body.getChildAt(r), _rowheight);
        return "";
    }

    private void place(BALayout line, int height) {
        int left = 0;
        for (int c = 0; c < line.getChildCount(); c++) {
            int w = c < widths.length ? widths[c] : 0;
            line.getChildAt(c).setLayoutParams(new BALayout.LayoutParams(left, 0, w, height));
            line.getChildAt(c).setVisibility(w > 0 ? View.VISIBLE : View.GONE);
            left += w;
        }
        if (line.getLayoutParams() != null)
            line.getLayoutParams().width = left;
        line.requestLayout();
    }

    public String _setheader(String[] values, String[] columnAlignments) {
        alignments = columnAlignments;
        header.removeAllViews();
        for (int c = 0; c < columns; c++) {
            TextView t = cell(c < values.length ? values[c] : "", c);
            t.setTypeface(Typeface.DEFAULT_BOLD);
            t.setTextColor(_headerfontcolor);
            t.setBackgroundColor(_headercolor);
            header.addView(t);
        }
        place(header, header.getLayoutParams().height);
        return "";
    }

    private TextView cell(String text, int column) {
        TextView t = new TextView(ba.context);
        t.setTextColor(Common.Colors.Black);
        String a = alignments != null && column < alignments.length ? alignments[column] : "E";
        int h = a.equals("C") ? Common.Gravity.CENTER_HORIZONTAL : a.equals("D") ? Common.Gravity.RIGHT
                : Common.Gravity.LEFT;
        t.setGravity(h | Common.Gravity.CENTER_VERTICAL);
        t.setPadding(Common.DipToCurrent(2), 0, Common.DipToCurrent(2), 0);
        show(t, column, text);
        return t;
    }

    /** Shows a value: a line break where the text holds "\\n", a glyph in the FontAwesome or status column. */
    private void show(TextView t, int column, String value) {
        boolean status = column == 0 && _mostrastatus == STATUS_ICONS && STATUS.containsKey(value);
        int size = _fontsize;
        if (status || column == _colfontawesome) {
            if (fontAwesome == null)
                fontAwesome = TypefaceWrapper.getFONTAWESOME();
            t.setTypeface(fontAwesome);
            size = _colfontawesomesize;
        }
        if (status)
            t.setTextColor((Integer) STATUS.get(value)[1]);
        String text = shown(column, value);
        // The whole text in the cell, on its own lines: the set size, or smaller where the cell is too small.
        t.setMaxLines(text.split("\n", -1).length);
        t.setAutoSizeTextTypeUniformWithConfiguration(1, size, 1, android.util.TypedValue.COMPLEX_UNIT_SP);
        t.setText(text);
    }

    /** A row whose first cell is the GROUP marker is a group's header: its cells show what follows the marker. */
    static final String GROUP = "{XXXX}";

    private String shown(int column, String value) {
        if (column == 0 && _mostrastatus == STATUS_ICONS && STATUS.containsKey(value))
            return (String) STATUS.get(value)[0];
        if (value != null && value.startsWith(GROUP))
            return value.substring(GROUP.length());
        return value == null ? "" : value.replace("\\n", "\n");
    }

    public String _addrow(String[] values) {
        final int row = rows.size();
        rows.add(values);
        BALayout line = new BALayout(ba.context);
        for (int c = 0; c < columns; c++) {
            final int col = c;
            TextView t = cell(c < values.length ? values[c] : "", c);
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
            line.addView(t);
        }
        line.setBackgroundColor(background(row));
        body.addView(line, new BALayout.LayoutParams(0, row * _rowheight, 0, _rowheight));
        place(line, _rowheight);
        body.getLayoutParams().height = rows.size() * _rowheight;
        body.requestLayout();
        return "";
    }

    /** Shows each row's values as they are now: a caller may still fill a row's array after adding it. */
    private void refresh() {
        for (int r = 0; r < body.getChildCount() && r < rows.size(); r++) {
            ViewGroup line = (ViewGroup) body.getChildAt(r);
            for (int c = 0; c < line.getChildCount() && c < rows.get(r).length; c++) {
                TextView t = (TextView) line.getChildAt(c);
                if (!t.getText().toString().equals(shown(c, rows.get(r)[c])))
                    show(t, c, rows.get(r)[c]);
            }
        }
    }

    private int background(int row) {
        if (rows.get(row).length > 0 && GROUP.equals(rows.get(row)[0]))
            return groupColor;
        return row % 2 == 0 ? evenColor : oddColor;
    }

    private void select(int row) {
        if (_selectedrow >= 0 && _selectedrow < body.getChildCount())
            body.getChildAt(_selectedrow).setBackgroundColor(background(_selectedrow));
        _selectedrow = row;
        if (row >= 0 && row < body.getChildCount())
            body.getChildAt(row).setBackgroundColor(selectedColor);
    }

    public String _getvalue(int column, int row) {
        return rows.get(row)[column];
    }

    public String _setvalue(int column, int row, String value) {
        rows.get(row)[column] = value;
        show((TextView) ((ViewGroup) body.getChildAt(row)).getChildAt(column), column, value);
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
