/*
 * Exercises DispatchRunnable, where the last constructor argument picks the case that decides what
 * run does with the target and payload. One test covers the simple forwarding cases. Two cover
 * activity-result delivery through an ActivityResultRegistryImpl. One walks a TorchController
 * through its flash, active-state and pending-request checks. Every callback adds to calls, so
 * each assertion checks both what fired and in what order.
 */
package app.callback.dispatch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Instrumentation;
import android.content.Intent;
import android.content.IntentSender;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.impl.CameraCaptureSessionImpl;
import android.hardware.camera2.impl.CameraDeviceImpl;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;

import activity.ActivityResultRegistryImpl;
import browser.ScrollListener;
import camera.CallbackHolder;
import camera.CameraStateException;
import camerainternal.CaptureHolder;
import camerainternal.DeviceHolder;
import camerainternal.TorchController;
import concurrent.CompleterCallback;
import contract.ResultWrapper;
import events.ErrorEvent;
import events.EventSink;
import model.Event;
import registry.ActivityResultRegistry;

@RunWith(RobolectricTestRunner.class)
public class DispatchRunnableTest {
    /**
     * JUnit makes a new instance for each test, so this recorder starts empty every time.
     */
    final List<Object> calls = new ArrayList<>();

    @Test
    public void deliversEachCaseToItsCallback() {
        CallbackHolder holder = new CallbackHolder();
        holder.handler = (Dispatcher) (what, data) -> calls.add(what + ":" + data);
        // Posting to the main looper defers the case 0 delivery, so calls stays empty until idle()
        // runs it.
        new Handler(Looper.getMainLooper()).post(new DispatchRunnable(holder, 1, "a", 0));
        assertEquals(List.of(), calls);
        shadowOf(Looper.getMainLooper()).idle();

        Bundle extras = new Bundle();
        // Case 3 passes the percent and the same Bundle instance to the ScrollListener; the
        // identity check records that the bundle is not copied.
        new DispatchRunnable((ScrollListener) (percent, bundle) -> calls.add(percent + ":" + (bundle == extras)),
                extras, 40, 3).run();
        EventSink sink = new EventSink() {
            @Override
            public void onEvent(int code, Event event) {
                calls.add("event" + code);
            }

            @Override
            public void onError(int code, ErrorEvent error) {
                calls.add("error" + code);
            }
        };
        // Cases 4 and 5 pick onEvent and onError, and the codes 5 and 6 arrive as given.
        new DispatchRunnable(sink, 5, new Event(), 4).run();
        new DispatchRunnable(sink, 6, new ErrorEvent(), 5).run();
        // Shadow.newInstanceOf creates framework objects without a running camera, so identity can
        // be compared.
        CameraCaptureSession session = Shadow.newInstanceOf(CameraCaptureSessionImpl.class);
        CaptureHolder capture = new CaptureHolder();
        capture.callback = new CameraCaptureSession.CaptureCallback() {
            @Override
            public void onCaptureSequenceAborted(CameraCaptureSession s, int sequenceId) {
                calls.add("aborted" + sequenceId + (s == session));
            }
        };
        // Case 7 calls onCaptureSequenceAborted with the session and 7 as the sequence id.
        new DispatchRunnable(capture, 7, session, 7).run();
        CameraDevice device = Shadow.newInstanceOf(CameraDeviceImpl.class);
        DeviceHolder deviceHolder = new DeviceHolder();
        deviceHolder.callback = new CameraDevice.StateCallback() {
            @Override
            public void onOpened(CameraDevice d) {
            }

            @Override
            public void onDisconnected(CameraDevice d) {
            }

            @Override
            public void onError(CameraDevice d, int error) {
                calls.add("deviceError" + error + (d == device));
            }
        };
        // Case 99 reaches the device state callback's onError, with 3 as the error code and the
        // same device.
        new DispatchRunnable(deviceHolder, 3, device, 99).run();

        // The order follows the run calls, with the posted case 0 first because idle() ran it
        // before the others.
        assertEquals(List.of("1:a", "40:true", "event5", "error6", "aborted7true", "deviceError3true"), calls);
    }

    @Test
    public void activityResultIsDeliveredOnceOrKept() {
        ActivityResultRegistryImpl registry = new ActivityResultRegistryImpl();
        // Request code 7 maps to key pick, which has a callback and is marked launched.
        registry.keys.put(7, "pick");
        registry.keyToInfo.put("pick", new ActivityResultRegistry.Info(calls::add));
        registry.launched.add("pick");
        // Key kept has no callback, only an older pending result.
        registry.keys.put(8, "kept");
        registry.pendingResults.put("kept", "old");

        new DispatchRunnable(registry, 7, new ResultWrapper("picked"), 1).run();
        // A second result for pick reaches neither the callback nor results.
        new DispatchRunnable(registry, 7, new ResultWrapper("again"), 1).run();
        // Code 8 has no callback, so the result is stored in results under kept and the older
        // pending result is removed.
        new DispatchRunnable(registry, 8, new ResultWrapper("late"), 1).run();
        // Code 9 has no key, so nothing is delivered or stored.
        new DispatchRunnable(registry, 9, new ResultWrapper("nobody"), 1).run();

        assertEquals(List.of("picked"), calls);
        assertFalse(registry.pendingResults.containsKey("kept"));
        assertEquals("late", registry.results.get("kept"));
        assertEquals(1, registry.results.size());
    }

    @Test
    public void failedIntentSenderLaunchIsDispatchedAsCanceled() {
        ActivityResultRegistryImpl registry = new ActivityResultRegistryImpl();
        registry.keys.put(3, "send");
        registry.keyToInfo.put("send", new ActivityResultRegistry.Info(calls::add));
        registry.launched.add("send");
        registry.keys.put(4, "waiting");
        IntentSender.SendIntentException failure = new IntentSender.SendIntentException("gone");

        // Case 2 with an exception reports a failed intent-sender launch: the launched key's
        // callback gets RESULT_CANCELED, with an Intent that carries the exception.
        new DispatchRunnable(registry, failure, 3, 2).run();
        // Code 4 has no callback, so the canceled result is kept in pendingResults instead.
        new DispatchRunnable(registry, failure, 4, 2).run();

        Instrumentation.ActivityResult result = (Instrumentation.ActivityResult) calls.get(0);
        assertEquals(Activity.RESULT_CANCELED, result.getResultCode());
        Intent intent = result.getResultData();
        assertEquals("androidx.activity.result.contract.action.INTENT_SENDER_REQUEST", intent.getAction());
        // assertSame shows the exact exception object travels in the extra.
        assertSame(failure, intent.getSerializableExtra("androidx.activity.result.contract.extra.SEND_INTENT_EXCEPTION"));
        assertEquals(Activity.RESULT_CANCELED,
                ((Instrumentation.ActivityResult) registry.pendingResults.get("waiting")).getResultCode());
    }

    /**
     * Waits on the completer's future and turns a failure into SimpleName:message; a future that
     * completes normally gives "not failed".
     */
    static String failure(CompleterCallback completer) {
        try {
            completer.future.get();
            return "not failed";
        } catch (ExecutionException | InterruptedException e) {
            return e.getCause().getClass().getSimpleName() + ":" + e.getCause().getMessage();
        }
    }

    @Test
    public void torchRequestFollowsFlashUnitAndCameraState() {
        TorchController torch = new TorchController();
        CompleterCallback noFlash = new CompleterCallback();
        // Case 6 with 1 asks to enable the torch; without a flash unit the request fails at once
        // with IllegalStateException.
        new DispatchRunnable(torch, 1, noFlash, 6).run();
        // A request with a null completer is also run, and it must not throw.
        new DispatchRunnable(torch, 1, null, 6).run();
        assertEquals("IllegalStateException:No flash unit", failure(noFlash));

        torch.hasFlashUnit = true;
        // torchState starts at 1 here, so the test can see it reset to 0 when the camera is
        // inactive.
        torch.torchState = 1;
        CompleterCallback inactive = new CompleterCallback();
        new DispatchRunnable(torch, 1, inactive, 6).run();
        new DispatchRunnable(torch, 1, null, 6).run();
        assertEquals(0, torch.torchState);
        assertEquals("CameraStateException:Camera is not active.", failure(inactive));

        torch.isActive = true;
        CompleterCallback first = new CompleterCallback();
        CompleterCallback second = new CompleterCallback();
        // Once the camera is active, enabling sets the target and forwards 1 to
        // cameraControl.torch.
        new DispatchRunnable(torch, 1, first, 6).run();
        assertTrue(torch.targetTorchEnabled);
        assertEquals(1, torch.cameraControl.torch);
        // A second request, to disable, fails the still-pending first one with the new-enableTorch
        // message and becomes the pending completer itself.
        new DispatchRunnable(torch, 0, second, 6).run();
        assertFalse(torch.targetTorchEnabled);
        assertEquals(0, torch.torchState);
        assertEquals("CameraStateException:There is a new enableTorch being set", failure(first));
        assertSame(second, torch.enableTorchCompleter);
        // A final request with a null completer clears the pending one, and the second future also
        // ends exceptionally.
        new DispatchRunnable(torch, 1, null, 6).run();
        assertNull(torch.enableTorchCompleter);
        assertTrue(second.future.isCompletedExceptionally());
    }
}
