// Replacement of the runtime's compound buttons (radio button).
package anywheresoftware.b4a.objects;

import android.content.Context;
import android.widget.CompoundButton;
import android.widget.RadioButton;

public class CompoundButtonWrapper<T extends CompoundButton> extends TextViewWrapper<T> {
    public void setChecked(boolean checked) {
        getObject().setChecked(checked);
    }

    public boolean getChecked() {
        return getObject().isChecked();
    }

    /** A radio button: checking it unchecks the other radio buttons of its parent. */
    public static class RadioButtonWrapper extends CompoundButtonWrapper<RadioButton> {
        @Override
        protected RadioButton createView(Context context) {
            RadioButton r = new RadioButton(context);
            // No _checkedchange event is raised in this stub, unlike the runtime's radio button,
            // which raises <event>_checkedchange(checked) when it changes.
            r.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                public void onCheckedChanged(CompoundButton button, boolean checked) {
                    if (!checked || !(button.getParent() instanceof android.view.ViewGroup))
                        return;
                    android.view.ViewGroup parent = (android.view.ViewGroup) button.getParent();
                    for (int i = 0; i < parent.getChildCount(); i++)
                        if (parent.getChildAt(i) != button && parent.getChildAt(i) instanceof RadioButton)
                            ((RadioButton) parent.getChildAt(i)).setChecked(false);
                }
            });
            return r;
        }
    }
}
