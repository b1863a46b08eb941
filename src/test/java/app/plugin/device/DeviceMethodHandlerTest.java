/*
 * Tests DeviceMethodHandler under Robolectric in each of its roles: answering channel calls into a
 * RecordingResult, providing a camera preview surface, matching views, and applying a value by the
 * case id it was built with. AppState.current is static, so the test that needs it sets it.
 */
package app.plugin.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.util.Size;
import android.view.View;
import android.webkit.CookieManager;
import android.widget.EditText;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import camera.SurfaceRequest;
import channel.MethodCall;
import common.AppState;
import common.ExecutorFactory;
import kotlin.jvm.internal.DefaultConstructorMarker;
import testing.RecordingResult;
import values.ResultValues;

@RunWith(RobolectricTestRunner.class)
public class DeviceMethodHandlerTest {
    /**
     * Case id 0 drives the first three tests; the last test builds handlers with other ids.
     */
    final DeviceMethodHandler handler = new DeviceMethodHandler(0);
    final RecordingResult result = new RecordingResult();

    @Test
    public void clearWebViewCacheRemovesCookiesAndAnswersTrue() {
        // With no current activity the clear call throws NullPointerException, so an activity must
        // be set before it.
        AppState.current = null;
        assertThrows(NullPointerException.class,
                () -> handler.onMethodCall(new MethodCall("clearWebViewCache", null), result));
        AppState.current = Robolectric.buildActivity(Activity.class).setup().get();
        // A planted cookie lets the test prove that the call removed it.
        CookieManager.getInstance().setCookie("https://example.org", "session=1");

        handler.onMethodCall(new MethodCall("clearWebViewCache", null), result);

        assertNull(CookieManager.getInstance().getCookie("https://example.org"));
        // The handler answers exactly once, with true, after clearing.
        assertEquals(List.of("success:true"), result.answers);
    }

    @Test
    public void messengerInitAnswersTrueAndOtherMethodsNotImplemented() {
        // Answers come in call order: true for the messenger init and notImplemented for an
        // unknown name.
        handler.onMethodCall(new MethodCall("initMessengerMethodChannel", null), result);
        handler.onMethodCall(new MethodCall("somethingElse", null), result);

        assertEquals(List.of("success:true", "notImplemented"), result.answers);
    }

    @Test
    public void providesSurfaceThatIsReleasedWithTheRequest() {
        SurfaceRequest request = new SurfaceRequest(new Size(640, 480));

        handler.onSurfaceRequested(request);

        assertTrue(request.surface.isValid());
        // The stub's default executor runs tasks at once, so release finishes the callback before
        // the next assert.
        assertSame(ExecutorFactory.defaultExecutor(), request.executor);
        request.release();
        assertFalse(request.surface.isValid());
    }

    @Test
    public void matchesFocusedViewAndAppliesByCaseId() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        EditText focused = new EditText(activity);
        activity.setContentView(focused);
        focused.requestFocus();

        // matches accepts the focused EditText and rejects a plain unfocused View.
        assertTrue(handler.matches(focused));
        assertFalse(handler.matches(new View(activity)));
        assertEquals("input", handler.apply("input"));
        // Case 4 and the marker constructor both give DONE for null, while case 2 gives null for
        // an empty list.
        assertSame(ResultValues.DONE, new DeviceMethodHandler(4).apply(null));
        assertSame(ResultValues.DONE, new DeviceMethodHandler((DefaultConstructorMarker) null).apply(null));
        assertNull(new DeviceMethodHandler(2).apply(List.of()));
    }
}
