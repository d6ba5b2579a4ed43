// Replacement of the runtime's phone events: a phone-state broadcast raises <event>_phonestatechanged(state, number, intent).
package anywheresoftware.b4a.phone;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.telephony.TelephonyManager;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.IntentWrapper;

public class PhoneEvents {
    public void InitializeWithPhoneState(final BA ba, String eventName, Phone.PhoneId phoneId) {
        final String event = eventName.toLowerCase(BA.cul) + "_phonestatechanged";
        // Only the phone-state broadcast is registered here. The phone library's PhoneEvents also
        // raises battery, connectivity, screen and other system events.
        BA.applicationContext.registerReceiver(new BroadcastReceiver() {
            public void onReceive(Context context, Intent intent) {
                IntentWrapper w = new IntentWrapper();
                w.setObject(intent);
                String number = intent.getStringExtra(TelephonyManager.EXTRA_INCOMING_NUMBER);
                ba.raiseEvent(null, event, String.valueOf(intent.getStringExtra(TelephonyManager.EXTRA_STATE)),
                        number == null ? "" : number, w);
            }
        }, new IntentFilter(TelephonyManager.ACTION_PHONE_STATE_CHANGED), Context.RECEIVER_EXPORTED);
    }
}
