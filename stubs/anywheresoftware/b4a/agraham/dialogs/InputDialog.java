// Replacement of the dialogs library: a text-input dialog (modal Show, or ShowAsync raising dialog_result) and a custom-view dialog.
package anywheresoftware.b4a.agraham.dialogs;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.Msgbox;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.constants.DialogResponse;

public class InputDialog {
    private String input = "";
    private int inputType = 1;
    private int response = DialogResponse.CANCEL;

    public void setInput(String text) {
        input = text;
    }

    public String getInput() {
        return input;
    }

    public void setInputType(int type) {
        inputType = type;
    }

    public int getResponse() {
        return response;
    }

    private AlertDialog build(String message, String title, String positive, String cancel, String negative, BA ba,
            Bitmap icon, final DialogInterface.OnClickListener done) {
        final EditText edit = new EditText(ba.getActivity());
        edit.setInputType(inputType);
        edit.setText(input);
        DialogInterface.OnClickListener l = new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                input = edit.getText().toString();
                response = which;
                if (done != null)
                    done.onClick(dialog, which);
            }
        };
        AlertDialog.Builder b = Common.buttons(new AlertDialog.Builder(ba.getActivity()).setTitle(title)
                .setMessage(message).setView(edit), positive, cancel, negative, l);
        if (icon != null)
            b.setIcon(new BitmapDrawable(ba.getActivity().getResources(), icon));
        AlertDialog d = b.create();
        Msgbox.track(d);
        return d;
    }

    /** Modal: runs the message loop until a button closes the dialog, and gives that button. */
    public int Show(String message, String title, String positive, String cancel, String negative, BA ba,
            Bitmap icon) {
        response = DialogResponse.CANCEL;
        Common.showModal(build(message, title, positive, cancel, negative, ba, icon, null));
        return response;
    }

    /** Shows the dialog and returns at once; the answer is raised as dialog_result(button) with the returned object as sender. */
    public Object ShowAsync(String message, String title, String positive, String cancel, String negative,
            final BA ba, Bitmap icon, boolean cancelable) {
        final Object[] sender = new Object[1];
        AlertDialog d = build(message, title, positive, cancel, negative, ba, icon,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        ba.raiseEventFromUI(sender[0], "dialog_result", which);
                    }
                });
        d.setCancelable(cancelable);
        sender[0] = d;
        d.show();
        return d;
    }

    /** A modal dialog that shows a panel of views. */
    public static class CustomDialog {
        private final java.util.ArrayList<Object[]> views = new java.util.ArrayList<Object[]>();

        public void AddView(View view, int left, int top, int width, int height) {
            views.add(new Object[] { view, new BALayout.LayoutParams(left, top, width, height) });
        }

        /**
         * The icon argument is ignored in this stub, while the library's custom dialog shows it as
         * InputDialog.build does.
         */
        public int Show(String title, String positive, String cancel, String negative, BA ba, Bitmap icon) {
            final int[] result = { DialogResponse.CANCEL };
            BALayout panel = new BALayout(ba.getActivity());
            int w = 0, h = 0;
            for (Object[] v : views) {
                BALayout.LayoutParams lp = (BALayout.LayoutParams) v[1];
                if (((View) v[0]).getParent() instanceof ViewGroup)
                    ((ViewGroup) ((View) v[0]).getParent()).removeView((View) v[0]);
                panel.addView((View) v[0], lp);
                w = Math.max(w, lp.left + lp.width);
                h = Math.max(h, lp.top + lp.height);
            }
            panel.setMinimumWidth(w);
            panel.setMinimumHeight(h);
            panel.setLayoutParams(new ViewGroup.LayoutParams(w, h));
            DialogInterface.OnClickListener l = new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    result[0] = which;
                }
            };
            Common.showModal(Common.buttons(new AlertDialog.Builder(ba.getActivity()).setTitle(title).setView(panel),
                    positive, cancel, negative, l).create());
            return result[0];
        }
    }
}
