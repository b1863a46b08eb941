/*
 * Tests the getCurrentLocation path and its listener and task helpers under Robolectric. A shadow
 * LocationManager delivers fixes on command, and the test advances the main looper by hand. Each
 * test starts with a fresh Activity stored in AppState, and RecordingResult collects both values
 * and answer strings. The timed tests rely on a 1200 ms hold on network fixes: a network fix is
 * answered only after the hold, unless a gps fix comes first. In the continuous listener, a gps
 * fix stops later network fixes until the fallback clears done.
 */
package app.location;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLocationManager;

import app.plugin.device.DeviceMethodHandler;
import channel.MethodCall;
import common.AppState;
import common.DelayedTask;
import device.DeviceCallback;
import responses.Response;
import testing.RecordingResult;

@RunWith(RobolectricTestRunner.class)
public class LocationTest {
    LocationManager lm;
    ShadowLocationManager shadowLm;
    /**
     * This is a field initializer, so each test gets its own RecordingResult.
     */
    RecordingResult result = new RecordingResult();

    @Before
    public void setUp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AppState.current = activity;
        // The literal "location" is the value of Context.LOCATION_SERVICE.
        lm = (LocationManager) activity.getSystemService("location");
        shadowLm = shadowOf(lm);
    }

    /**
     * All fixes share longitude, accuracy and time; only provider and latitude vary, so latitude
     * tells which fix was answered.
     */
    static Location fix(String provider, double latitude) {
        Location location = new Location(provider);
        location.setLatitude(latitude);
        location.setLongitude(2.5);
        location.setAccuracy(7f);
        location.setTime(1000L);
        return location;
    }

    void request() {
        // Builds a new handler for each request, and all answers go to the shared result.
        new DeviceMethodHandler(0).onMethodCall(new MethodCall("getCurrentLocation", null), result);
    }

    static void idle(long millis) {
        // idleFor advances the looper clock and runs everything due by then, which is what fires
        // the delayed tasks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    double answeredLatitude(int index) {
        // Answered values are maps, and latitude comes back as a Double.
        return (Double) ((Map<?, ?>) result.values.get(index)).get("latitude");
    }

    @Test
    public void answersFirstFixWithLocationMap() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.ACCESS_FINE_LOCATION");
        request();
        shadowLm.simulateLocation(fix("gps", 48.5));
        // idle(0) runs only the tasks already due, which includes the answer posted for this fix.
        idle(0);

        assertEquals(1, result.values.size());
        Map<?, ?> map = (Map<?, ?>) result.values.get(0);
        // The map has eleven entries, of which five are checked here.
        assertEquals(11, map.size());
        assertEquals(48.5, map.get("latitude"));
        assertEquals(2.5, map.get("longitude"));
        assertEquals(7f, map.get("accuracy"));
        assertEquals(1000L, map.get("timestamp"));
        assertEquals(false, map.get("isMocked"));
    }

    @Test
    public void answersErrorWithoutPermissionOrProvider() {
        // No permission is granted yet, so the request is answered with PERMISSION_DENIED, and the
        // later fix adds nothing.
        request();
        shadowLm.simulateLocation(fix("gps", 1));
        idle(0);
        // Coarse permission gets past the permission check, so the failure now comes from having
        // no enabled provider.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.ACCESS_COARSE_LOCATION");
        shadowLm.setProviderEnabled("gps", false);
        request();
        // Re-enabling gps and feeding a fix after the failed request yields no location answer.
        shadowLm.setProviderEnabled("gps", true);
        shadowLm.simulateLocation(fix("gps", 2));
        idle(0);

        assertEquals(List.of("error:PERMISSION_DENIED:Location permission not granted:null",
                "error:LOCATION_DISABLED:No GPS or network location provider is enabled:null"), result.answers);
    }

    @Test
    public void networkFixWaitsWhileGpsIsListedAndGpsInsideTheWindowWins() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.ACCESS_FINE_LOCATION");
        shadowLm.setProviderEnabled("network", true);
        request();
        shadowLm.simulateLocation(fix("network", 1));
        // Network fix alone: nothing at 1199 ms, answered at exactly 1200 ms.
        idle(1199);
        assertEquals(0, result.values.size());
        idle(1);
        assertEquals(1.0, answeredLatitude(0), 0);

        request();
        shadowLm.simulateLocation(fix("network", 3));
        idle(600);
        // A gps fix at 600 ms, inside the network hold, wins, so the second answer is latitude 4
        // rather than 3.
        shadowLm.simulateLocation(fix("gps", 4));
        idle(2000);
        // Two values in total show the held network fix was not also answered later.
        assertEquals(2, result.values.size());
        assertEquals(4.0, answeredLatitude(1), 0);
    }

    @Test
    public void belowApi30ListenerRemovesItselfAndDelivers() {
        ArrayList<String> providers = new ArrayList<>(List.of("gps"));
        // This constructor form is the one-shot listener: on a fix it removes itself from the
        // manager and answers through a kind 0 ResultHandler.
        SingleLocationListener listener = new SingleLocationListener(lm, "gps", providers,
                new AtomicBoolean(false), new ResultHandler(result, 0));
        lm.requestLocationUpdates("gps", 0L, 0f, listener, Looper.getMainLooper());

        listener.onLocationChanged(fix("gps", 5));

        // No registered listeners left proves the listener removed itself.
        assertEquals(List.of(), shadowLm.getLocationUpdateListeners());
        assertEquals(5.0, answeredLatitude(0), 0);
    }

    @Test
    public void continuousListenerHoldsNetworkFixesAroundGpsFixes() {
        AtomicBoolean done = new AtomicBoolean(false);
        // holdNetwork starts true, so the first network fix is held rather than sent.
        AtomicBoolean holdNetwork = new AtomicBoolean(true);
        List<Object> sent = new ArrayList<>();
        DeviceCallback callback = map -> sent.add(((Map<?, ?>) map).get("latitude"));
        DelayedTask fallback = new DelayedTask(done);
        SingleLocationListener network = new SingleLocationListener("network", done, holdNetwork, callback, fallback);
        SingleLocationListener gps = new SingleLocationListener("gps", done, holdNetwork, callback, fallback);

        network.onLocationChanged(fix("network", 1));
        idle(1199);
        assertEquals(List.of(), sent);
        // At 1200 ms the held fix 1 goes out, and the later network fix 2 is sent without waiting.
        idle(1);
        network.onLocationChanged(fix("network", 2));
        // Gps fix 3 is sent, and network fix 4 right after it is dropped.
        gps.onLocationChanged(fix("gps", 3));
        network.onLocationChanged(fix("network", 4));
        assertEquals(List.of(1.0, 2.0, 3.0), sent);

        // With the hold set again, fix 5 is still not sent when its 1200 ms pass, because done is
        // still set from the gps fix.
        holdNetwork.set(true);
        network.onLocationChanged(fix("network", 5));
        idle(1200);
        assertEquals(List.of(1.0, 2.0, 3.0), sent);

        // After 1800 ms in total the fallback has cleared done, so network fix 6 is sent
        // immediately.
        idle(600);
        network.onLocationChanged(fix("network", 6));
        assertEquals(List.of(1.0, 2.0, 3.0, 6.0), sent);
    }

    @Test
    public void resultHandlerAnswersResponseAndErrorOnMainLooper() {
        Response response = new Response();
        // Kind 1 answers a response and kind 2 an exception; both are posted, so nothing is
        // answered until the looper idles.
        new ResultHandler(result, 1).invoke(response);
        new ResultHandler(result, 2).invoke(new Exception("no fix"));
        assertEquals(0, result.answers.size());
        idle(0);

        // The success value is the response object itself, and the error carries only the
        // exception's message.
        assertSame(response, result.values.get(0));
        assertEquals("error:ERROR:no fix:null", result.answers.get(1));
        // A null exception for kind 2 throws at once on the calling thread and leaves nothing
        // queued on the main looper.
        assertThrows(NullPointerException.class, () -> new ResultHandler(result, 2).invoke(null));
        assertTrue(shadowOf(Looper.getMainLooper()).isIdle());
    }
}
