/*
 * Drives the plug-in and the startup initializer inside Robolectric the way a host would, and
 * prints every answer. The run grants fine location and enables both providers. It then sends four
 * channel calls through one DeviceMethodHandler, each with its own PrintingResult. Next it feeds a
 * gps fix and drains the main looper so any pending location answer is printed. Last, it hands a
 * meta-data bundle naming Sync and Storage to the shared ComponentInitializer. Sync reads
 * Storage's created value from the initializer's initialized map, so Storage has to be created
 * first, which Sync's dependency list declares.
 */
package app.example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.plugin.device.DeviceMethodHandler;
import app.startup.Component;
import app.startup.ComponentInitializer;
import app.startup.R;
import channel.MethodCall;
import common.AppState;
import reply.ChannelResult;

/** Plays the host: sends channel calls to the plug-in and starts two components from meta-data. */
@RunWith(RobolectricTestRunner.class)
public class ExampleStart {
    /** The host's result object: prints every answer. */
    static final class PrintingResult implements ChannelResult {
        /**
         * Call name put in front of each printed answer, so answers that arrive later can still be
         * matched to their call.
         */
        final String method;

        PrintingResult(String method) {
            this.method = method;
        }

        @Override
        public void success(Object result) {
            System.out.println(method + " -> success " + result);
        }

        @Override
        public void error(String errorCode, String errorMessage, Object errorDetails) {
            System.out.println(method + " -> error " + errorCode + " " + errorMessage + " " + errorDetails);
        }

        @Override
        public void notImplemented() {
            System.out.println(method + " -> not implemented");
        }
    }

    public static class Storage implements Component<String> {
        @Override
        public String create(Context context) {
            String storage = "storage of " + context.getPackageName();
            System.out.println("created " + storage);
            return storage;
        }

        @Override
        public List<Class<? extends Component<?>>> dependencies() {
            return Collections.emptyList();
        }
    }

    public static class Sync implements Component<String> {
        @Override
        public String create(Context context) {
            // Reads Storage's value from the shared initializer's initialized map, so this relies
            // on Storage having been created before Sync; dependencies() below names it for that
            // reason.
            String sync = "sync using " + ComponentInitializer.getInstance(context).initialized.get(Storage.class);
            System.out.println("created " + sync);
            return sync;
        }

        @Override
        public List<Class<? extends Component<?>>> dependencies() {
            return Collections.singletonList(Storage.class);
        }
    }

    @Test
    public void run() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Set before any channel call, so the plug-in finds a live Activity in AppState.
        AppState.current = activity;
        // Permission and both providers are set up before the calls, so the location request does
        // not end in a permission or disabled-provider error.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.ACCESS_FINE_LOCATION");
        LocationManager lm = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled("gps", true);
        shadowOf(lm).setProviderEnabled("network", true);

        DeviceMethodHandler handler = new DeviceMethodHandler(0);
        // Each method gets its own PrintingResult, so an answer that only comes after the looper
        // runs still names its call.
        for (String method : new String[] {"getCurrentLocation", "initMessengerMethodChannel", "clearWebViewCache", "openCamera"}) {
            System.out.println("call " + method);
            handler.onMethodCall(new MethodCall(method, null), new PrintingResult(method));
        }
        Location fix = new Location("gps");
        fix.setLatitude(52.52);
        fix.setLongitude(13.405);
        fix.setAccuracy(4.5f);
        fix.setTime(1765800000000L);
        System.out.println("gps fix arrives: " + fix.getLatitude() + ", " + fix.getLongitude());
        // The fix goes in through the shadow manager, and draining the main looper runs the posted
        // answer before the method moves on.
        shadowOf(lm).simulateLocation(fix);
        shadowOf(Looper.getMainLooper()).idle();

        Bundle metaData = new Bundle();
        String marker = activity.getString(R.string.capacitor_startup_meta_data);
        metaData.putString(Sync.class.getName(), marker);
        metaData.putString(Storage.class.getName(), marker);
        // A TreeSet prints the keys in sorted order, because Bundle's key set has no fixed order.
        System.out.println("discoverComponents: " + new java.util.TreeSet<>(metaData.keySet()));
        ComponentInitializer.getInstance(activity).discoverComponents(metaData);
    }
}
