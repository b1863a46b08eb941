/*
 * Tests ComponentInitializer, which reads meta-data entries and creates each marked component
 * after its dependencies, one time per class. The test components append their names to the static
 * created list as they are built. setUp clears that list and the static singleton, so each test
 * starts with no instance and nothing created. First and Second form a dependency chain, CycleA
 * and CycleB form a loop, and Failing throws from create.
 */
package app.startup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowTrace;

import errors.ComponentException;

@RunWith(RobolectricTestRunner.class)
public class ComponentInitializerTest {
    /**
     * Shared by every component class to record creation order; setUp clears it because a static
     * list outlives each test.
     */
    static final List<String> created = new ArrayList<>();

    public static class First implements Component<String> {
        @Override
        public String create(Context context) {
            created.add("First");
            return "first";
        }

        @Override
        public List<Class<? extends Component<?>>> dependencies() {
            return Collections.emptyList();
        }
    }

    public static class Second implements Component<String> {
        @Override
        public String create(Context context) {
            created.add("Second");
            return "second";
        }

        @Override
        public List<Class<? extends Component<?>>> dependencies() {
            return Collections.singletonList(First.class);
        }
    }

    /**
     * CycleA and CycleB each name the other as a dependency, so resolving either one leads back to
     * itself.
     */
    public static class CycleA extends First {
        @Override
        public List<Class<? extends Component<?>>> dependencies() {
            return Collections.singletonList(CycleB.class);
        }
    }

    public static class CycleB extends First {
        @Override
        public List<Class<? extends Component<?>>> dependencies() {
            return Collections.singletonList(CycleA.class);
        }
    }

    /**
     * Its create throws, which shows how a component failure surfaces.
     */
    public static class Failing extends First {
        @Override
        public String create(Context context) {
            throw new IllegalStateException("broken");
        }
    }

    Context context;
    String marker;

    @Before
    public void setUp() {
        // Clearing the static singleton makes getInstance build a new initializer for this test.
        ComponentInitializer.instance = null;
        created.clear();
        context = RuntimeEnvironment.getApplication();
        // A meta-data entry must carry this value for its key to be treated as a component.
        marker = context.getString(R.string.capacitor_startup_meta_data);
    }

    /**
     * Lists each class by its full name, with the marker as the value.
     */
    Bundle metaData(Class<?>... classes) {
        Bundle bundle = new Bundle();
        for (Class<?> c : classes) {
            bundle.putString(c.getName(), marker);
        }
        return bundle;
    }

    @Test
    public void createsNamedComponentsDependenciesFirstAndOnce() {
        // String carries the marker but is not a Component, and discovery passes over it without
        // error.
        Bundle metaData = metaData(Second.class, String.class);
        // Failing is listed with a value other than the marker, so it must be skipped; its create
        // would throw otherwise.
        metaData.putString(Failing.class.getName(), "something else");
        ComponentInitializer initializer = ComponentInitializer.getInstance(context);

        initializer.discoverComponents(metaData);
        // A repeated discovery creates nothing new, and null meta-data is accepted without error.
        initializer.discoverComponents(metaData);
        initializer.discoverComponents(null);

        // First comes before Second because Second depends on it, and each one appears only once.
        assertEquals(List.of("First", "Second"), created);
        // Asking directly for a component that already exists returns its value without creating
        // it again.
        assertEquals("second", initializer.initializeComponent(Second.class, new java.util.HashSet<>()));
        assertEquals(List.of("First", "Second"), created);
        // A different context, even a wrapper, still gives the same singleton.
        assertSame(initializer, ComponentInitializer.getInstance(new android.content.ContextWrapper(context)));
        // Each creation is traced in a section named by the component's simple class name.
        assertTrue(ShadowTrace.getPreviousSections().containsAll(List.of("First", "Second")));
    }

    @Test
    public void failuresEndInComponentException() {
        ComponentInitializer initializer = ComponentInitializer.getInstance(context);
        Bundle missing = new Bundle();
        missing.putString("no.such.Component", marker);

        // A class that cannot be found and a dependency cycle both end in ComponentException.
        assertThrows(ComponentException.class, () -> initializer.discoverComponents(missing));
        assertThrows(ComponentException.class, () -> initializer.discoverComponents(metaData(CycleA.class)));
        ComponentInitializer.instance = null;
        // With a fresh singleton, an exception thrown from create also ends in ComponentException.
        assertThrows(ComponentException.class,
                () -> ComponentInitializer.getInstance(context).discoverComponents(metaData(Failing.class)));
    }

    @Test
    public void runsWithTracingOff() {
        // With tracing disabled, components are still created in dependency order.
        ShadowTrace.setEnabled(false);
        ComponentInitializer.getInstance(context).discoverComponents(metaData(Second.class));
        assertEquals(List.of("First", "Second"), created);
    }
}
