// Replacement of the runtime's activity-result callback, created as a proxy by JavaObject.CreateEvent.
package anywheresoftware.b4a;

import android.content.Intent;

public interface IOnActivityResult {
    void ResultArrived(int resultCode, Intent intent);
}
