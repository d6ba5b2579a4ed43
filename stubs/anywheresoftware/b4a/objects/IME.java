// Replacement of the runtime's keyboard helper.
package anywheresoftware.b4a.objects;

import android.app.Activity;
import android.content.Context;
import android.text.InputFilter;
import android.text.method.DigitsKeyListener;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import anywheresoftware.b4a.BA;

public class IME {
    /**
     * The event name is ignored here, while the runtime's IME raises its HeightChanged and
     * HandleAction events under it.
     */
    public void Initialize(String eventName) {
    }

    public void HideKeyboard(BA ba) {
        Activity a = ba.getActivity();
        View focus = a == null ? null : a.getCurrentFocus();
        if (focus != null)
            ((InputMethodManager) a.getSystemService(Context.INPUT_METHOD_SERVICE))
                    .hideSoftInputFromWindow(focus.getWindowToken(), 0);
    }

    /** Lets the field take only the accepted characters, with the given input type. */
    public void SetCustomFilter(EditText edit, int inputType, final String acceptedChars) {
        edit.setKeyListener(new DigitsKeyListener() {
            @Override
            protected char[] getAcceptedChars() {
                return acceptedChars.toCharArray();
            }

            @Override
            public int getInputType() {
                return inputType;
            }
        });
    }
}
