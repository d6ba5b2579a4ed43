// Replacement of the fused location provider, on Android's LocationManager: raises <event>_connectionsuccess,
// _connectionfailed(code), _connectionsuspended(cause) when the provider is turned off, and
// _locationchanged(LocationWrapper).
package uk.co.martinpearman.b4a.fusedlocationprovider;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Looper;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.gps.LocationWrapper;

public class FusedLocationProviderWrapper {
    /** The connection result of a provider that is not there. */
    public static final int SERVICE_MISSING = 1;
    /** The suspension cause when the location service goes away. */
    public static final int CAUSE_SERVICE_DISCONNECTED = 1;
    private BA ba;
    private String eventName;
    private LocationManager manager;
    private final LocationListener listener = new LocationListener() {
        public void onLocationChanged(Location location) {
            LocationWrapper w = new LocationWrapper();
            w.setObject(location);
            ba.raiseEvent(FusedLocationProviderWrapper.this, eventName + "_locationchanged", w);
        }

        public void onProviderDisabled(String provider) {
            ba.raiseEvent(FusedLocationProviderWrapper.this, eventName + "_connectionsuspended",
                    CAUSE_SERVICE_DISCONNECTED);
        }
    };

    public void Initialize(BA ba, String eventName) {
        this.ba = ba;
        this.eventName = eventName.toLowerCase(BA.cul);
        manager = (LocationManager) BA.applicationContext.getSystemService(Context.LOCATION_SERVICE);
    }

    /** Connects later, as the real service answers: success when a location provider is there. */
    public void Connect() {
        BA.handler.post(new Runnable() {
            public void run() {
                if (manager != null && !manager.getAllProviders().isEmpty())
                    ba.raiseEvent(FusedLocationProviderWrapper.this, eventName + "_connectionsuccess");
                else
                    ba.raiseEvent(FusedLocationProviderWrapper.this, eventName + "_connectionfailed", SERVICE_MISSING);
            }
        });
    }

    @SuppressWarnings("MissingPermission")
    public void RequestLocationUpdates(Object request) {
        LocationRequest r = (LocationRequest) request;
        // Priority 100 (high accuracy) uses GPS alone here and any other priority the network
        // provider alone, unlike the fused provider, which blends sources.
        String provider = r.priority == 100 ? LocationManager.GPS_PROVIDER : LocationManager.NETWORK_PROVIDER;
        manager.requestLocationUpdates(provider, r.interval, r.smallestDisplacement, listener, Looper.getMainLooper());
    }
}
