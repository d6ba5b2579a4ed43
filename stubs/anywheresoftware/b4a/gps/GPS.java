// Replacement of the runtime's GPS library, on Android's LocationManager.
package anywheresoftware.b4a.gps;

import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.provider.Settings;

import anywheresoftware.b4a.BA;

public class GPS {
    /**
     * The event name is ignored and no events are raised, unlike the library's GPS.
     */
    public void Initialize(String eventName) {
    }

    public boolean getGPSEnabled() {
        return ((LocationManager) BA.applicationContext.getSystemService(Context.LOCATION_SERVICE))
                .isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    public Intent getLocationSettingsIntent() {
        return new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
    }
}
