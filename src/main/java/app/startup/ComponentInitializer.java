/*
 * Creates startup components named in manifest meta-data, building each component's dependencies
 * first and caching every created object by class. A single process-wide instance comes from
 * getInstance. discoverComponents reads meta-data and initializes each class found.
 * initializeComponent constructs a component, resolves its dependencies recursively while tracking
 * classes in progress to catch cycles, then stores what create returns. The discovered and
 * initialized collections persist on the instance across calls.
 */
package app.startup;

import android.content.Context;
import android.os.Bundle;
import android.os.Trace;

import java.lang.reflect.Constructor;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

import errors.ComponentException;

import support.TraceUtils;

public final class ComponentInitializer {
    public static final Object lock = new Object();
    /**
     * Volatile so the double-checked lock in getInstance publishes a fully built instance to other
     * threads.
     */
    public static volatile ComponentInitializer instance;

    public final Context context;
    public final HashSet<Class<? extends Component<?>>> discovered;
    public final HashMap<Class<? extends Component<?>>, Object> initialized;

    public ComponentInitializer(Context context) {
        // The application context is kept rather than the caller's, so no shorter-lived context is
        // retained.
        this.context = context.getApplicationContext();
        this.discovered = new HashSet<>();
        this.initialized = new HashMap<>();
    }

    /**
     * Only the first call's context is used; later callers get the same instance whatever context
     * they pass.
     */
    public static ComponentInitializer getInstance(Context context) {
        if (ComponentInitializer.instance == null) {
            synchronized (ComponentInitializer.lock) {
                if (ComponentInitializer.instance == null) {
                    ComponentInitializer.instance = new ComponentInitializer(context);
                }
            }
        }

        return ComponentInitializer.instance;
    }

    public void discoverComponents(Bundle metaData) {
        final String componentValue = context.getString(R.string.capacitor_startup_meta_data);
        if (metaData != null) {
            try {
                Class<? extends Component<?>> componentClass;
                HashSet<Class<? extends Component<?>>> components = new HashSet<>();

                for (String key : metaData.keySet()) {
                    // An entry counts only when its value equals the startup string resource; its
                    // key is then taken as a fully qualified class name. Classes that are not
                    // Components are skipped, and an unknown name aborts the whole scan with
                    // ComponentException.
                    if (componentValue.equals(metaData.getString(key, null))) {
                        Class<?> candidate = Class.forName(key);
                        if (Component.class.isAssignableFrom(candidate)) {
                            componentClass = (Class<? extends Component<?>>) candidate;
                            this.discovered.add(componentClass);
                        }
                    }
                }

                // Covers every class discovered so far, including ones from earlier calls; classes
                // already initialized come from the cache and are not rebuilt. One shared
                // in-progress set serves the whole pass.
                for (Class<? extends Component<?>> component : this.discovered) {
                    initializeComponent(component, components);
                }
            } catch (ClassNotFoundException exception) {
                throw new ComponentException(exception);
            }
        }
    }

    public Object initializeComponent(Class<? extends Component<?>> componentClass,
                                      HashSet<Class<? extends Component<?>>> initializing) {
        try {
            if (TraceUtils.isEnabled()) {
                Trace.beginSection(TraceUtils.sectionName(componentClass.getSimpleName()));
            }

            // Cycle example: A lists B and B lists A. A and B enter the set, then the nested
            // request for A finds it in progress and throws; the error surfaces wrapped in
            // ComponentException by the enclosing calls.
            if (initializing.contains(componentClass)) {
                throw new IllegalStateException("Cannot initialize " + componentClass.getName() + ". Cycle detected.");
            }

            if (!initialized.containsKey(componentClass)) {
                initializing.add(componentClass);

                try {
                    Constructor<Component<?>> constructor;
                    Component<?> component;

                    // Requires a no-argument constructor. The instance is made before its
                    // dependencies so that its dependencies() list can be read.
                    constructor = (Constructor<Component<?>>) componentClass.getDeclaredConstructor();
                    component = constructor.newInstance();

                    List<Class<? extends Component<?>>> dependencies = component.dependencies();
                    if (!dependencies.isEmpty()) {
                        for (Class<? extends Component<?>> dependency : dependencies) {
                            if (!initialized.containsKey(dependency)) {
                                initializeComponent(dependency, initializing);
                            }
                        }
                    }

                    // All dependencies are in initialized before create runs, so their objects
                    // already exist.
                    Object object = component.create(context);

                    // Leaving the in-progress set before caching lets later requests for this
                    // class reach the cache rather than the cycle check.
                    initializing.remove(componentClass);
                    initialized.put(componentClass, object);
                } catch (Throwable error) {
                    // Any failure, including reflection errors and nested cycle errors, is
                    // rethrown as ComponentException.
                    throw new ComponentException(error);
                }
            }

            // Returns the cached object, which is null if create returned null.
            return initialized.get(componentClass);
        } finally {
            Trace.endSection();
        }
    }
}
