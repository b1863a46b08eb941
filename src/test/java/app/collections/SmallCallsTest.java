/*
 * Quick checks of small helpers: priority mapping both ways, GraphicDeviceInfo value semantics,
 * the kind-switched SwitchFunction, Source-based sequences, and ApiHelper's window-inset calls.
 * Each test builds its inputs inline and asserts exact outputs, including exception types and
 * messages for bad input.
 */
package app.collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;

import android.graphics.Insets;
import android.view.View;
import android.view.WindowInsets;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.graphics.GraphicDeviceInfo;
import app.location.ApiHelper;
import app.priority.PriorityMapping;
import kotlin.collections.EmptyList;
import items.Item;
import provider.Provider;
import records.ItemRecord;
import sources.Source;
import transport.Priority;
import values.Empty;

@RunWith(RobolectricTestRunner.class)
public class SmallCallsTest {
    @Test
    public void priorityMapsBothWaysAndRejectsUnknowns() {
        // Round-tripping every enum value shows toValue and fromValue are inverses over all
        // priorities.
        for (Priority priority : Priority.values()) {
            assertSame(priority, PriorityMapping.fromValue(PriorityMapping.toValue(priority)));
        }
        assertEquals(1, PriorityMapping.toValue(Priority.VERY_LOW));
        // Since every priority round-trips and fromValue(3) throws, no priority maps to 3; the
        // exact message is checked.
        assertEquals("Unknown Priority for value 3",
                assertThrows(IllegalArgumentException.class, () -> PriorityMapping.fromValue(3)).getMessage());
        // A null priority fails with IllegalStateException, not IllegalArgumentException.
        assertThrows(IllegalStateException.class, () -> PriorityMapping.toValue(null));
    }

    @Test
    public void graphicDeviceInfoComparesAllFourStrings() {
        GraphicDeviceInfo info = new GraphicDeviceInfo("3.2", "1.5", "gl_ext", "egl_ext");
        GraphicDeviceInfo same = new GraphicDeviceInfo("3.2", "1.5", "gl_ext", "egl_ext");

        assertEquals(info, same);
        assertEquals(info.hashCode(), same.hashCode());
        // Changing only the fourth string, or only the second, breaks equality.
        assertNotEquals(info, new GraphicDeviceInfo("3.2", "1.5", "gl_ext", "other"));
        assertNotEquals(info, new GraphicDeviceInfo("3.2", "1.4", "gl_ext", "egl_ext"));
        assertEquals("GraphicDeviceInfo{glVersion=3.2, eglVersion=1.5, glExtensions=gl_ext, eglExtensions=egl_ext}",
                info.toString());
    }

    @Test
    public void switchFunctionPicksByKind() {
        ItemRecord record = new ItemRecord();

        // Kind 0 returns the shared Provider whatever the input is, but a null input throws
        // NullPointerException.
        assertSame(Provider.instance.get(), new SwitchFunction(0).invoke("x"));
        assertThrows(NullPointerException.class, () -> new SwitchFunction(0).invoke(null));
        // Kind 1 passes an ItemRecord through and maps any other Item to null.
        assertSame(record, new SwitchFunction(1).invoke(record));
        assertNull(new SwitchFunction(1).invoke(new Item() { }));
        // Kind 2 returns Empty.INSTANCE, even for null.
        assertSame(Empty.INSTANCE, new SwitchFunction(2).invoke(null));
    }

    @Test
    public void sequencesCopyAndIterateInOrder() {
        // Counts 1, 2, 3, because the step returns null after 3 and that ends the sequence.
        Source counting = new Source(1, n -> (Integer) n < 3 ? (Integer) n + 1 : null);
        List<Object> iterated = new ArrayList<>();
        // Iterating the wrapper twice yields the values twice, since each pass starts again from
        // the seed.
        SourceIterable iterable = new SourceIterable(counting);
        iterable.forEach(iterated::add);
        iterable.forEach(iterated::add);

        assertEquals(List.of(1, 2, 3), IterableUtils.toList(counting));
        assertEquals(List.of(1, 2, 3, 1, 2, 3), iterated);
        // A step that returns null at once leaves just the seed.
        assertEquals(List.of(1), IterableUtils.toList(new Source(1, n -> null)));
        // A null seed gives the shared Kotlin EmptyList instance rather than a new list.
        assertSame(EmptyList.INSTANCE, IterableUtils.toList(new Source(null, n -> n)));
    }

    @Test
    public void apiHelperSetsInsetsAndRuns() {
        WindowInsets.Builder builder = new WindowInsets.Builder();
        Insets insets = Insets.of(1, 2, 3, 4);

        // Insets set on the builder for status bars are read back for the same type below.
        ApiHelper.setInsets(builder, WindowInsets.Type.statusBars(), insets);
        ApiHelper.clearWindowInsetsAnimationCallback(new View(RuntimeEnvironment.getApplication()));

        assertEquals(insets, builder.build().getInsets(WindowInsets.Type.statusBars()));
        // The SDK extension version reads 0 in this environment.
        assertEquals(0, ApiHelper.getSdkExtensionVersion());
    }
}
