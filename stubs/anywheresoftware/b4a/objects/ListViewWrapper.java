// Replacement of the runtime's list view: items of two lines and a bitmap; a tap raises <event>_itemclick(position, value).
package anywheresoftware.b4a.objects;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.keywords.Common;

import java.util.ArrayList;

public class ListViewWrapper extends ViewWrapper<ListView> {
    private final ArrayList<Object[]> items = new ArrayList<Object[]>();
    private TwoLinesAndBitmapLayout twoLines;
    private final BaseAdapter adapter = new BaseAdapter() {
        public int getCount() {
            return items.size();
        }

        public Object getItem(int position) {
            return items.get(position)[3];
        }

        public long getItemId(int position) {
            return position;
        }

        public View getView(int position, View convertView, ViewGroup parent) {
            return twoLines.createItem(parent.getContext(), items.get(position), parent.getWidth());
        }
    };

    /** The look of a two-lines-and-bitmap item: its first line's label and its height. */
    public static class TwoLinesAndBitmapLayout {
        public LabelWrapper Label = new LabelWrapper();
        public LabelWrapper SecondLabel = new LabelWrapper();
        private final int itemHeight = Common.DipToCurrent(60);

        TwoLinesAndBitmapLayout(Context context) {
            Label.setObject(new TextView(context));
            Label.getObject().setLayoutParams(new BALayout.LayoutParams(0, 0, 0, Common.DipToCurrent(35)));
            SecondLabel.setObject(new TextView(context));
        }

        public int getItemHeight() {
            return itemHeight;
        }

        View createItem(Context context, Object[] item, int width) {
            BALayout row = new BALayout(context);
            row.setLayoutParams(new ListView.LayoutParams(ListView.LayoutParams.MATCH_PARENT, itemHeight));
            int image = itemHeight - Common.DipToCurrent(10);
            ImageView iv = new ImageView(context);
            iv.setScaleType(ImageView.ScaleType.FIT_CENTER);
            iv.setImageBitmap((Bitmap) item[2]);
            row.addView(iv, new BALayout.LayoutParams(Common.DipToCurrent(5), Common.DipToCurrent(5), image, image));
            int left = itemHeight;
            int lineHeight = Label.getObject().getLayoutParams().height;
            row.addView(copy(context, Label.getObject(), (CharSequence) item[0]),
                    new BALayout.LayoutParams(left, 0, Math.max(0, width - left), lineHeight));
            row.addView(copy(context, SecondLabel.getObject(), (CharSequence) item[1]),
                    new BALayout.LayoutParams(left, lineHeight, Math.max(0, width - left), itemHeight - lineHeight));
            return row;
        }

        private static TextView copy(Context context, TextView look, CharSequence text) {
            TextView t = new TextView(context);
            t.setText(text);
            t.setTextColor(look.getTextColors());
            t.setTextSize(TypedValue.COMPLEX_UNIT_PX, look.getTextSize());
            t.setGravity(look.getGravity());
            t.setTypeface(look.getTypeface());
            t.setPadding(look.getPaddingLeft(), look.getPaddingTop(), look.getPaddingRight(), look.getPaddingBottom());
            return t;
        }
    }

    @Override
    protected ListView createView(Context context) {
        ListView lv = new ListView(context);
        twoLines = new TwoLinesAndBitmapLayout(context);
        lv.setAdapter(adapter);
        return lv;
    }

    @Override
    protected void innerInitialize(final BA ba, final String eventName) {
        super.innerInitialize(ba, eventName);
        // Only _itemclick is raised in this stub, unlike the runtime's list view, which also
        // raises <event>_itemlongclick(position, value) on a long tap.
        getObject().setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ba.raiseEvent(getObject(), eventName + "_itemclick", position, items.get(position)[3]);
            }
        });
    }

    public TwoLinesAndBitmapLayout getTwoLinesAndBitmap() {
        return twoLines;
    }

    public void AddTwoLinesAndBitmap(CharSequence text1, CharSequence text2, Bitmap bitmap) {
        AddTwoLinesAndBitmap2(text1, text2, bitmap, text1);
    }

    public void AddTwoLinesAndBitmap2(CharSequence text1, CharSequence text2, Bitmap bitmap, Object value) {
        items.add(new Object[] { text1, text2, bitmap, value });
        adapter.notifyDataSetChanged();
    }

    public void Clear() {
        items.clear();
        adapter.notifyDataSetChanged();
    }

    public void setScrollingBackgroundColor(int color) {
        getObject().setCacheColorHint(color);
    }
}
