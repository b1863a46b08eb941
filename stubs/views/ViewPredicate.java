/* Stand-in for the view-matching predicate interface of the callers that take one. */
package views;

import android.view.View;

public interface ViewPredicate {
    boolean matches(View view);
}
