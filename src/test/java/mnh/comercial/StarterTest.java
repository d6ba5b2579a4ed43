/*
 * Exercises the starter service under Robolectric. Most tests cold-start the app with every
 * permission granted; the no-permission tests launch it without grants. Each test then drives one
 * input: a simulated GPS fix, a provider toggle, a phone-state broadcast, a raised B4A event or a
 * device log file. The host is pumped so queued handlers run before the test reads the static
 * fields of starter and utils. Reading those fields too early sees the state from before the
 * input. checkPermissao links starter's resumable sub to the test through a completion callback
 * registered on main's BA.
 */
package mnh.comercial;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.Calendar;

/** The starter service: device class, location, phone state, log buffer, error report, permission check. */
@RunWith(RobolectricTestRunner.class)
public class StarterTest {
    /**
     * The qualifiers give a 360x640 dp phone screen. The test expects utils._get_tipoaparelho to
     * return a value under 6.0 here, which goes with device class "F" and a font scale of 0.75.
     */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void aPhoneUsesPhoneSizes() throws Exception {
        StartupTest.coldStart();
        assertTrue(utils._get_tipoaparelho(starter.processBA) < 6.0);
        assertEquals("F", starter._vtipoaparelho);
        assertEquals(0.75, starter._vfontsize, 0);
    }

    /**
     * An 800x1280 dp mdpi screen gives a value above 6.0, with class "T" and scale 1.0. Together
     * the two tests bracket 6.0 as the point where the device class changes.
     */
    @Test
    @Config(qualifiers = "w800dp-h1280dp-mdpi")
    public void aTabletUsesTabletSizes() throws Exception {
        StartupTest.coldStart();
        assertTrue(utils._get_tipoaparelho(starter.processBA) > 6.0);
        assertEquals("T", starter._vtipoaparelho);
        assertEquals(1.0, starter._vfontsize, 0);
    }

    /**
     * The app's LocationManager, whose Robolectric shadow lets a test inject fixes and switch
     * providers on and off.
     */
    private static LocationManager locations() {
        return (LocationManager) AppHost.app().getSystemService(Context.LOCATION_SERVICE);
    }

    @Test
    public void locationUpdatesSetTheCurrentPositionAndASuspensionClearsTheFlag() {
        AppHost host = StartupTest.coldStart();
        Location l = new Location(LocationManager.GPS_PROVIDER);
        l.setLatitude(-23.55);
        l.setLongitude(-46.63);
        l.setTime(System.currentTimeMillis());
        // simulateLocation hands the fix to the registered listeners, and the pump lets their
        // handlers run before the fields are read.
        shadowOf(locations()).simulateLocation(l);
        host.pump();
        // Coordinates are kept as strings, so a latitude of -23.55 is stored as "-23.55".
        assertEquals("-23.55", starter._vlatitudeatual);
        assertEquals("-46.63", starter._vlongitudeatual);
        // The GPS time is the fix's own timestamp formatted with B4A's DateTime.Time, not the
        // clock at the moment of handling.
        assertEquals(Common.DateTime.Time(l.getTime()), starter._vhoragps);
        assertTrue(starter._vgpsativado);
        // Turning the GPS provider off is what clears _vgpsativado, once the pump has let the
        // handler run.
        shadowOf(locations()).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        host.pump();
        assertFalse(starter._vgpsativado);
    }

    @Test
    public void aFailedConnectionWithCode7Reconnects() {
        AppHost host = StartupTest.coldStart();
        // Counts the "Connection Sucess" entries logged under tag B4A. Each connection of the
        // fused provider adds one, and the text must match the logged message exactly.
        java.util.function.IntSupplier connections = () -> (int) org.robolectric.shadows.ShadowLog
                .getLogsForTag("B4A").stream().filter(e -> e.msg.equals("Connection Sucess")).count();
        // The cold start has already connected once.
        assertEquals(1, connections.getAsInt());
        // Code 8 leaves the count at one, while code 7 raises it to two, so only code 7 leads to a
        // reconnect here.
        starter.processBA.raiseEvent(null, "fusedlocation_connectionfailed", 8);
        host.pump();
        assertEquals(1, connections.getAsInt());
        starter.processBA.raiseEvent(null, "fusedlocation_connectionfailed", 7);
        host.pump();
        assertEquals(2, connections.getAsInt());
    }

    @Test
    public void withoutLocationPermissionNoProviderConnects() {
        // grantAll is not called, so the app runs with no permissions and no GPS location request
        // may be registered.
        AppHost host = new AppHost();
        host.launch();
        assertTrue(shadowOf(locations()).getLocationRequests(LocationManager.GPS_PROVIDER).isEmpty());
    }

    @Test
    public void thePhoneStateIsIdleOnlyForIdle() {
        AppHost host = StartupTest.coldStart();
        // A ringing state sets _vphonestate to false and an idle state sets it back to true. Of
        // the two states sent, only idle gives true.
        Intent ringing = new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED)
                .putExtra(TelephonyManager.EXTRA_STATE, TelephonyManager.EXTRA_STATE_RINGING);
        AppHost.app().sendBroadcast(ringing);
        host.pump();
        assertFalse(starter._vphonestate);
        AppHost.app().sendBroadcast(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED)
                .putExtra(TelephonyManager.EXTRA_STATE, TelephonyManager.EXTRA_STATE_IDLE));
        host.pump();
        assertTrue(starter._vphonestate);
    }

    @Test
    public void theDeviceLogReachesTheBufferWhichKeepsTheNewest4000Characters() throws Exception {
        // Each line, such as "linha 00000 do log" plus its newline, is 19 characters long. The
        // loop stops at 274 lines, which makes 5206 characters.
        StringBuilder log = new StringBuilder();
        for (int i = 0; log.length() < 5200; i++)
            log.append(String.format("linha %05d do log\n", i));
        // The buffer is expected to receive this file's content as the device log once the app
        // starts.
        Files.writeString(Paths.get("target/device.log"), log);
        AppHost host = StartupTest.coldStart();
        // Waits until the first line has arrived or the buffer is already at its 4000-character
        // cap. The extra 500 ms lets the remaining lines arrive.
        host.runUntil(() -> starter._logs.getLength() > 0 && starter._logs.ToString().contains("linha 00000")
                || starter._logs.getLength() == 4000);
        host.run(Duration.ofMillis(500));
        assertEquals(4000, starter._logs.getLength());
        // Only the newest 4000 characters are kept. Of the 5206 written, the first 1206 are
        // dropped, so "linha 00000" is no longer in the final buffer.
        String tail = log.substring(log.length() - 4000);
        assertEquals(tail, starter._logs.ToString());
        // Removed so that later cold starts do not pick up this log.
        Files.delete(Paths.get("target/device.log"));
    }

    @Test
    public void anUncaughtErrorWritesTheReport() throws Exception {
        StartupTest.coldStart();
        // Sets the user so the report carries vendedor=123.
        utils._set_parametro(null, "USUARIO_ACESSO", "123");
        try {
            // A null location makes the handler throw. The report is written first and the
            // exception then propagates, which is why it is caught here.
            starter.processBA.raiseEvent(null, "fusedlocation_locationchanged", (Object) null);
        } catch (RuntimeException expected) {
            // the error goes on to the default handling after the report
        }
        // The file name uses the day and the 1-based month, because Calendar.MONTH counts from 0.
        // Day 5 with month index 2 gives erro-5-3.txt.
        Calendar now = Calendar.getInstance();
        File report = new File(starter._rp.GetSafeDirDefaultExternal(""),
                "erro-" + now.get(Calendar.DAY_OF_MONTH) + "-" + (now.get(Calendar.MONTH) + 1) + ".txt");
        String text = Files.readString(report.toPath());
        // The whole report is URL-encoded, so "vendedor=123&erro=" is stored as
        // "vendedor%3D123%26erro%3D".
        assertTrue(text.startsWith("vendedor%3D123%26erro%3D"));
        String decoded = URLDecoder.decode(text, StandardCharsets.UTF_8);
        assertTrue(decoded.contains("NullPointerException"));
        assertTrue(decoded.contains("&detalhes=Fab:"));
    }

    /** Runs starter's Check_Permissao as another module calls it, and gives what it completes with. */
    private static Object[] checkPermissao(AppHost host) throws Exception {
        // Starts as "pending" so a completion that never arrives can be told apart from one that
        // gave false.
        final Object[] outcome = { "pending" };
        // Registers on main's BA the callback for the "complete" event of the sub that
        // starter._check_permissao returns. result[0] is the value the sub completes with.
        BA.registerWaitFor("complete", main.processBA, new BA.ResumableSub() {
            public void resume(BA ba, Object[] result) {
                outcome[0] = result[0];
            }
        }, starter._check_permissao());
        // The sub may still be waiting on a dialog after this pump. The array is filled in later,
        // so callers read outcome[0] again after answering the dialog and pumping.
        host.pump();
        return outcome;
    }

    @Test
    public void checkPermissaoCompletesTrueWithPermissionAndCoordinates() throws Exception {
        AppHost host = StartupTest.coldStart();
        starter._vlatitudeatual = "-23.5";
        starter._vlongitudeatual = "-46.6";
        assertEquals(Boolean.TRUE, checkPermissao(host)[0]);
    }

    @Test
    public void checkPermissaoWithoutCoordinatesSaysSoAndCompletesFalse() throws Exception {
        // No fix has been simulated, so the coordinates are empty. The outcome is read only after
        // the alert's OK button has been pressed.
        AppHost host = StartupTest.coldStart();
        Object[] outcome = checkPermissao(host);
        AlertDialog d = MenuTest.lastAlert();
        assertEquals("Não foi possivel capturar as coordenadas do GPS. Tente ativa-lo.",
                shadowOf(d).getMessage().toString());
        d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        host.pump();
        assertEquals(Boolean.FALSE, outcome[0]);
    }

    @Test
    public void checkPermissaoWithoutPermissionOffersTheSettings() throws Exception {
        AppHost host = new AppHost();
        host.launch();
        // Refuses the five startup prompts one at a time with result -1 (PERMISSION_DENIED). The
        // 100 ms after each refusal lets the next prompt be issued.
        for (int i = 0; i < 5; i++) {
            android.app.Activity m = host.top();
            org.robolectric.shadows.ShadowActivity.PermissionsRequest r = shadowOf(m).getLastRequestedPermission();
            m.onRequestPermissionsResult(r.requestCode, r.requestedPermissions, new int[] { -1 });
            host.run(Duration.ofMillis(100));
        }
        // Waits out the splash before the check is called.
        host.run(Duration.ofSeconds(3));
        Object[] outcome = checkPermissao(host);
        AlertDialog d = MenuTest.lastAlert();
        assertEquals("Sem permissão para acessar o GPS, deseja ativar esse recurso?",
                shadowOf(d).getMessage().toString());
        d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        host.pump();
        assertEquals(Boolean.FALSE, outcome[0]);
        // Pressing yes sends an external intent to the location settings, which the host records,
        // and asks again for fine location. The sub still completes with false.
        assertTrue(host.external.stream().anyMatch(i -> Settings.ACTION_LOCATION_SOURCE_SETTINGS.equals(i.getAction())));
        assertEquals("android.permission.ACCESS_FINE_LOCATION",
                shadowOf(host.top()).getLastRequestedPermission().requestedPermissions[0]);
    }

    @Test
    public void theProviderSetsUpTheSharedFolder() {
        StartupTest.coldStart();
        // The provider's shared folder exists as a directory once the cold start is over.
        assertTrue(new File(starter._provider._sharedfolder).isDirectory());
    }
}
