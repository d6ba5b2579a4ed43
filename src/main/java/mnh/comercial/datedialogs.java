/*
 * A modal date picker: _initialize stores the BA and a starting date in milliseconds, and _show
 * opens a DatePickerDialog on that date and returns the pressed button as a DialogResponse code.
 * OK also overwrites _dateselected with the picked day, while Cancelar or any other close leaves
 * it unchanged.
 */
package mnh.comercial;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.widget.DatePicker;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.constants.DialogResponse;
import anywheresoftware.b4a.objects.ActivityWrapper;

import java.util.Calendar;

/**
 * Class module datedialogs: a modal date picker. _show returns the button the user pressed and leaves the chosen
 * date in _dateselected.
 */
public class datedialogs {
    public long _dateselected = 0L;
    private BA ba;

    public String _initialize(BA _ba, ActivityWrapper _activity, long _data) throws Exception {
        ba = _ba;
        _dateselected = _data;
        return "";
    }

    public int _show(String _titulo) throws Exception {
        // A one-element array lets the anonymous listeners write the answer; it starts as CANCEL
        // so a close that runs neither listener still returns CANCEL.
        final int[] _resposta = { DialogResponse.CANCEL };
        Calendar _c = Calendar.getInstance();
        _c.setTimeInMillis(_dateselected);
        DatePickerDialog _d = new DatePickerDialog(ba.getActivity(), null, _c.get(Calendar.YEAR),
                _c.get(Calendar.MONTH), _c.get(Calendar.DAY_OF_MONTH));
        _d.setTitle(_titulo);
        _d.setButton(DialogInterface.BUTTON_POSITIVE, "OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                DatePicker _p = ((DatePickerDialog) dialog).getDatePicker();
                Calendar _s = Calendar.getInstance();
                // clear() zeroes the time fields, so the picked day comes back as local midnight.
                _s.clear();
                _s.set(_p.getYear(), _p.getMonth(), _p.getDayOfMonth());
                _dateselected = _s.getTimeInMillis();
                _resposta[0] = DialogResponse.POSITIVE;
            }
        });
        _d.setButton(DialogInterface.BUTTON_NEGATIVE, "Cancelar", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                _resposta[0] = DialogResponse.NEGATIVE;
            }
        });
        Common.showModal(_d);
        // Returns whatever the listeners set by the time showModal returns.
        return _resposta[0];
    }
}
