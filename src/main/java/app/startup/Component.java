/*
 * Startup unit contract: create builds the value, and dependencies lists the classes to create
 * first.
 */
package app.startup;

import android.content.Context;

import java.util.List;

/**
 * A part created at startup by ComponentInitializer once its dependencies have been created.
 */
public interface Component<T> {
    T create(Context context);

    List<Class<? extends Component<?>>> dependencies();
}
