// Replacement of the simple action bar: tapping the home or an action icon raises <event>_itemclicked(id).
package de.amberhome.SimpleActionBar;

import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

public class ActionBarWrapper extends AbsObjectWrapper<ActionBar> {
    private BA ba;
    private String eventName;
    private TextView title;
    private int actionWidth = Common.DipToCurrent(48);
    private final int height = Common.DipToCurrent(48);

    public void Initialize(BA ba, String eventName) {
        this.ba = ba;
        this.eventName = eventName.toLowerCase(BA.cul);
        ActionBar bar = new ActionBar(ba.context);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        title = new TextView(ba.context);
        title.setTextColor(0xFFFFFFFF);
        title.setTextSize(18);
        bar.addView(title, new LinearLayout.LayoutParams(0, height, 1f));
        title.setGravity(Gravity.CENTER_VERTICAL);
        setObject(bar);
    }

    private ImageView icon(final int id, Drawable drawable) {
        ImageView v = new ImageView(ba.context);
        v.setImageDrawable(drawable);
        v.setTag(id);
        v.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        v.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                ba.raiseEvent(view, eventName + "_itemclicked", id);
            }
        });
        return v;
    }

    public void AddHomeAction(int id, Drawable drawable) {
        getObject().addView(icon(id, drawable), 0, new LinearLayout.LayoutParams(actionWidth, height));
    }

    public void AddAction(int id, Drawable drawable) {
        getObject().addView(icon(id, drawable), new LinearLayout.LayoutParams(actionWidth, height));
    }

    public void SetActionVisibility(int id, boolean visible) {
        View v = getObject().findViewWithTag(id);
        if (v != null)
            v.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setActionWidth(int width) {
        actionWidth = width;
    }

    public void setTitle(CharSequence text) {
        title.setText(text);
    }

    public void setBackground(Drawable drawable) {
        getObject().setBackground(drawable);
    }

    /** The height the app gave the bar when it added it (its own before that). */
    public int getHeight() {
        return IsInitialized() && getObject().getLayoutParams() != null ? getObject().getLayoutParams().height : height;
    }

    public int getTop() {
        return getObject().getTop();
    }
}
