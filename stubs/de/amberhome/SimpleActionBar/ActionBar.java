// Replacement of the simple action bar view: a home icon, a title and action icons in a row.
package de.amberhome.SimpleActionBar;

import android.content.Context;
import android.widget.LinearLayout;

public class ActionBar extends LinearLayout {
    public ActionBar(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
    }
}
