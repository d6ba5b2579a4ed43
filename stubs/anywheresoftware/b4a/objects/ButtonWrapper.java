// Replacement of the runtime's button.
package anywheresoftware.b4a.objects;

import android.content.Context;
import android.widget.Button;

public class ButtonWrapper extends TextViewWrapper<Button> {
    @Override
    protected Button createView(Context context) {
        Button button = new Button(context);
        // Flat, as laid out: a view the app adds after the button (a key's image) draws above it.
        button.setStateListAnimator(null);
        return button;
    }
}
